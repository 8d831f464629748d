/*
 * Click handler that opens LibraryActivity from MainActivity with an explicit intent that carries
 * no extras.
 */
package dl.camera.frames.activity;

import android.content.Intent;
import android.view.View;

class LibraryClickListener implements View.OnClickListener {
    final MainActivity activity;

    LibraryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        Intent i = new Intent(activity, LibraryActivity.class);
        activity.startActivity(i);
    }
}
