/*
 * Handles EditPhotoActivity's reset button: it hides both the effect and the frame panel, then
 * puts the entry photo back as the shared and displayed image, dropping any filter or frame.
 */
package dl.camera.frames.activity;

import android.view.View;

import dl.camera.frames.utils.AppConstants;

class ResetPhotoClickListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    ResetPhotoClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.effectPanel.setVisibility(View.GONE);
        activity.framePanel.setVisibility(View.GONE);
        // Restores the unfiltered bitmap as the shared photo; with no original, the current photo
        // stays.
        if (activity.originalBitmap != null) {
            AppConstants.photoBitmap = activity.originalBitmap;
            activity.photoImage.setImageBitmap(AppConstants.photoBitmap);
        }

    }
}
