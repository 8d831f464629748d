/*
 * Save button of the editor. It hides both the effect and frame panels, then acts only if
 * AppConstants.photoBitmap holds an image. With saveDirectly set, it saves that image at once and
 * shows a toast. Otherwise it returns RESULT_OK to the caller and leaves through onBackPressed.
 */
package dl.camera.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

class SavePhotoClickListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    SavePhotoClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.effectPanel.setVisibility(View.GONE);
        activity.framePanel.setVisibility(View.GONE);

        if (AppConstants.photoBitmap != null) {
            if (activity.saveDirectly) {
                activity.saveImage(AppConstants.photoBitmap);
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_saveToSD), Toast.LENGTH_SHORT).show();

            } else {
                // The result intent carries no extras, so the image itself is available only
                // through AppConstants.photoBitmap.
                Intent returnIntent = new Intent();
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.onBackPressed();
            }
        } else {
            // With no shared bitmap, only an image-not-found toast is shown, and the panels stay
            // hidden.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_imgNotFound), Toast.LENGTH_SHORT).show();
        }
    }
}
