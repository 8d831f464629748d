/*
 * Asks MainActivity to confirm before opening AppConstants.DEVELOPER_URL. The exit dialog's More
 * button makes the same call with the same texts.
 */
package dl.camera.frames.activity;

import android.view.View;

import dl.camera.frames.utils.AppConstants;

class MoreAppsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MoreAppsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        activity.showConfirmDialog(AppConstants.DEVELOPER_URL, "More Apps", "Do you want to redirect to our other apps?");
    }
}
