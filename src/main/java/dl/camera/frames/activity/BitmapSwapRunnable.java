package dl.camera.frames.activity;

import android.graphics.Bitmap;

import dl.camera.frames.crop.ImageViewTouchBase;

import java.util.concurrent.CountDownLatch;

class BitmapSwapRunnable implements Runnable {
    BitmapSwapRunnable(final CropInvalidateRunnable parent, final Bitmap b, final CountDownLatch countDownLatch) {
        this.parent = parent;
        this.b = b;
        this.countDownLatch = countDownLatch;
    }

    final CropInvalidateRunnable parent;
    final Bitmap b;
    final CountDownLatch countDownLatch;

    public void run() {
        // Swap only when a different, non-null bitmap arrived; the old one is recycled after the
        // view has switched away from it.
        if (b != parent.activity.bitmap) {
            if (b != null) {
                parent.activity.imageView.setImageBitmapResetBase(b, true);
                parent.activity.bitmap.recycle();
                parent.activity.bitmap = b;
            }
        }
        // Re-center only at scale 1, so a zoomed view keeps its position.
        if (parent.activity.imageView.getScale() == 1F) {
            ((ImageViewTouchBase) parent.activity.imageView).center(true, true);
        }
        countDownLatch.countDown();
    }
}
