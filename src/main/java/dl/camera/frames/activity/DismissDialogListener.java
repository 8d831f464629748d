package dl.camera.frames.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog without any other action, whichever button was pressed.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
