/*
 * Mirrors the crop image left to right and makes the copy the activity's bitmap. It then shows the
 * copy in the crop view and reruns face detection on it.
 */
package dl.camera.frames.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import dl.camera.frames.crop.RotateBitmap;

class FlipHorizontalClickListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    FlipHorizontalClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors the image horizontally. createBitmap applies this to the full
        // width and height with filtering turned off.
        matrix.preScale(-1, 1);
        activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, false);
        RotateBitmap rotateBitmap = new RotateBitmap(activity.bitmap);
        activity.imageView.setImageRotateBitmapResetBase(rotateBitmap, true);
        activity.runFaceDetection.run();
    }
}
