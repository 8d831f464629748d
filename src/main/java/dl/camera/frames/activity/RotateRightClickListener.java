/*
 * Rotates the crop image by 90 degrees through BitmapRotator and makes the result the activity's
 * bitmap. It then shows that bitmap in the crop view and reruns face detection.
 */
package dl.camera.frames.activity;

import android.view.View;

import dl.camera.frames.crop.BitmapRotator;
import dl.camera.frames.crop.RotateBitmap;

class RotateRightClickListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    RotateRightClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // activity.bitmap is replaced first, so both the view and face detection see the rotated
        // image.
        activity.bitmap = BitmapRotator.rotate(activity.bitmap, 90.0F);
        RotateBitmap rotateBitmap = new RotateBitmap(activity.bitmap);
        activity.imageView.setImageRotateBitmapResetBase(rotateBitmap, true);
        activity.runFaceDetection.run();
    }
}
