/*
 * Worker-thread step that refreshes the crop view and then reruns face detection. The one-count
 * latch holds detection back until the posted BitmapSwapRunnable has finished.
 */
package dl.camera.frames.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class CropInvalidateRunnable implements Runnable {
    final CropPhotoActivity activity;

    CropInvalidateRunnable(CropPhotoActivity activity) {
        this.activity = activity;
    }

    public void run() {

        CountDownLatch countDownLatch = new CountDownLatch(1);
        Bitmap bitmap = activity.bitmap;
        // swap the bitmap on the UI thread and wait until it is done
        activity.handler.post(new BitmapSwapRunnable(this, bitmap, countDownLatch));
        try {
            // Must not run on the handler's own thread, or await never returns.
            countDownLatch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        activity.runFaceDetection.run();
    }

}
