/*
 * UI-thread half of CropInvalidateRunnable's handoff. It puts a new bitmap into the crop view when
 * that bitmap differs from the activity's current one, recenters a view whose scale is 1, and then
 * releases the waiting worker thread.
 */
package dl.camera.frames.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapSwapRunnable implements Runnable {
    BitmapSwapRunnable(final CropInvalidateRunnable parent, final Bitmap bitmap, final CountDownLatch countDownLatch) {
        this.parent = parent;
        this.bitmap = bitmap;
        this.countDownLatch = countDownLatch;
    }

    final CropInvalidateRunnable parent;
    final Bitmap bitmap;
    final CountDownLatch countDownLatch;

    public void run() {
        if (bitmap != parent.activity.bitmap) {
            if (bitmap != null) {
                parent.activity.imageView.setImageBitmapResetBase(bitmap, true);
                // The old bitmap is recycled only after the view has been given the new one.
                parent.activity.bitmap.recycle();
                parent.activity.bitmap = bitmap;
            }
        }
        if (parent.activity.imageView.getScale() == 1F) {
            parent.activity.imageView.center(true, true);
        }
        // Reached on every path, which matters: without it, the thread waiting in
        // CropInvalidateRunnable would block forever.
        countDownLatch.countDown();
    }
}
