/*
 * Posted by CropPhotoActivity.saveCrop to its main-looper handler, it defers writing the cropped
 * bitmap until the UI thread runs it, keeping both references in final fields.
 */
package dl.camera.frames.activity;

import android.graphics.Bitmap;

class ProcessBitmapRunnable implements Runnable {
    ProcessBitmapRunnable(CropPhotoActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    final CropPhotoActivity activity;
    final Bitmap bitmap;

    /**
     * Carries the bitmap captured at construction into a later processBitmap call.
     */
    public void run() {
        activity.processBitmap(bitmap);
    }
}
