/*
 * Click handler that forwards a tap to EditPhotoActivity.onBackPressed, so the view acts like the
 * system back key.
 */
package dl.camera.frames.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    BackClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
