/*
 * Applies a FaceCropTask's result to the crop screen. It calls cropToFace for each detected face,
 * or cropToCenter when none was found, and then redraws the view. If exactly one highlight view
 * exists afterwards, that highlight is selected and focused. More than one face also sets
 * multipleFaces and shows a hint toast.
 */
package dl.camera.frames.activity;

import android.widget.Toast;

class FaceDetectRunnable implements Runnable {
    final FaceCropTask detection;

    FaceDetectRunnable(FaceCropTask detection) {
        this.detection = detection;
    }

    public void run() {
        detection.activity.multipleFaces = (detection.faceCount > 1);
        // With no faces, cropToCenter runs instead of per-face handling.
        if (detection.faceCount > 0) {
            // Only the first faceCount entries of faces are read.
            for (int i = 0; i < detection.faceCount; ++i) {
                detection.cropToFace(detection.faces[i]);
            }
        } else {
            detection.cropToCenter();
        }

        detection.activity.imageView.invalidate();
        if (detection.activity.imageView.highlightViews.size() == 1) {
            detection.activity.selectedHighlight = detection.activity.imageView.highlightViews.get(0);
            detection.activity.selectedHighlight.setFocus(true);
        }
        if (detection.faceCount > 1) {
            Toast.makeText(detection.activity, "Multi face crop help", Toast.LENGTH_SHORT).show();
        }
    }

}
