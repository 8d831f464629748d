/*
 * Sends a tap in MainActivity's photo-source dialog to that activity's gallery or camera opener,
 * chosen by the index of the tapped item.
 */
package dl.camera.frames.activity;

import android.content.DialogInterface;

class ImageSourceClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ImageSourceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Item 0 opens the gallery; any other index, not only 1, opens the camera.
        if (which == 0) {
            activity.openGallery();
        } else {
            activity.openCamera();
        }
    }
}
