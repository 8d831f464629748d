/*
 * Closes a dialog about deleting images, first storing true under delete_image_help through
 * LibraryActivity.savePreference when the checkbox is ticked; unlike the delete confirmation, it
 * deletes nothing.
 */
package dl.camera.frames.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DeleteHelpClickListener implements DialogInterface.OnClickListener {

    final LibraryActivity activity;
    final CheckBox checkBox;

    DeleteHelpClickListener(LibraryActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (checkBox.isChecked()) {
            LibraryActivity.savePreference(activity.getApplicationContext(), "delete_image_help", true);
        }

        dialogInterface.dismiss();
    }
}
