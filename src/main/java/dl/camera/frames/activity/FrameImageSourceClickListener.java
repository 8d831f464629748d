/*
 * Routes a tap in EditFrameActivity's image-source dialog to that activity's gallery picker or
 * camera launcher, using the dialog's item index to choose.
 */
package dl.camera.frames.activity;

import android.content.DialogInterface;

class FrameImageSourceClickListener implements DialogInterface.OnClickListener {
    final EditFrameActivity activity;

    FrameImageSourceClickListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Item 0 picks from the gallery; every other index launches the camera.
        if (which == 0) {
            activity.pickFromGallery();
        } else {
            activity.launchCamera();
        }
    }
}
