/*
 * Dialog button listener that confirms deletion. When the checkbox is ticked, it first stores true
 * under delete_image_alert through LibraryActivity.savePreference, then has the activity delete
 * the selected images and dismisses the dialog.
 */
package dl.camera.frames.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DeleteAlertClickListener implements DialogInterface.OnClickListener {

    final LibraryActivity activity;
    final CheckBox checkBox;

    DeleteAlertClickListener(LibraryActivity activity, CheckBox checkBox) {
        super();
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (checkBox.isChecked()) {
            LibraryActivity.savePreference(activity.getApplicationContext(), "delete_image_alert", true);
        }

        activity.deleteSelectedImages();
        dialogInterface.dismiss();
    }
}
