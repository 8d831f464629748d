/*
 * Confirm-button handler that opens the stored URL with an ACTION_VIEW intent, leaving the choice
 * of app to the system, and then dismisses the dialog.
 */
package dl.camera.frames.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final String url;

    OpenUrlDialogListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no app can handle the URL, startActivity throws ActivityNotFoundException and the
        // dialog is not dismissed.
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
