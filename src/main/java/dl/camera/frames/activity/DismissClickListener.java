/*
 * Dialog button listener that only dismisses the dialog it is attached to, whatever button index
 * is reported.
 */
package dl.camera.frames.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final LibraryActivity activity;

    DismissClickListener(LibraryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
