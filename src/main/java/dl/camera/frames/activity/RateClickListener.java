/*
 * Builds the store page link for this app's own package name and asks MainActivity to confirm
 * before opening it.
 */
package dl.camera.frames.activity;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        // The link is rebuilt on each click from getPackageName, so it follows whatever package
        // the app is installed under.
        final String marketURL = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        activity.showConfirmDialog(marketURL, "Rate this app", "If you enjoy using this app. would you like to taking a moment to rate it? It won't take more then a minute. Thank you for your support!");
    }
}
