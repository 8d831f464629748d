/*
 * Builds the Play Store details URL from the app's package name, puts it into the share_app_text
 * string as plain text, and lets the user pick the receiving app from a chooser titled with the
 * share string.
 */
package dl.camera.frames.activity;

import android.content.Intent;
import android.view.View;

import dl.camera.frames.R;

/**
 * Shares this app's store link as text through the system chooser.
 */
class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String marketURL = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, marketURL));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
