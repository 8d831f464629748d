/*
 * Runs MainActivity.startNewPhoto only after photoBitmap is null and selectedIndex is 0, so
 * whatever that method opens sees no earlier photo or frame.
 */
package dl.camera.frames.activity;

import android.view.View;

import dl.camera.frames.utils.AppConstants;

/**
 * Clear the shared photo and frame choice before starting over, so nothing carries into the new
 * photo.
 */
class NewPhotoClickListener implements View.OnClickListener {
    final MainActivity activity;

    NewPhotoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConstants.photoBitmap = null;
        AppConstants.selectedIndex = 0;
        activity.startNewPhoto();
    }
}
