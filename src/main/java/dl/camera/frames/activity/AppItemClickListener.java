/*
 * Handles a tap on a promoted-app row: takes the package name and title from the row's text views
 * and asks MainActivity to confirm opening that package's store page.
 */
package dl.camera.frames.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dl.camera.frames.R;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    AppItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView txtAdAppPackage = view.findViewById(R.id.txtAdAppPackage);
        TextView txtAdAppTitle = view.findViewById(R.id.txtAdAppTitle);
        // The row's package text is appended unchanged as the id query value, so a row without the
        // txtAdAppPackage view fails here.
        String marketURL = "https://play.google.com/store/apps/details?id=" + txtAdAppPackage.getText().toString();
        activity.showConfirmDialog(marketURL, txtAdAppTitle.getText().toString(), "Do you want to redirect to this app?");
    }
}
