/*
 * Runs once, after EditFrameActivity's saveLayout is first laid out. It records the measured
 * width, shows the m1 frame and sets the layout's height so its shape matches that frame. Reading
 * the width here rather than in onCreate matters, since views have no measured size before the
 * first layout pass.
 */
package dl.camera.frames.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import dl.camera.frames.R;

class SaveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EditFrameActivity activity;

    SaveLayoutListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // Remove itself first so the height change below does not trigger this listener again.
        activity.saveLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        activity.saveLayoutWidth = activity.saveLayout.getMeasuredWidth();

        Bitmap srcBmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.m1);
        activity.frameImage.setImageResource(R.drawable.m1);

        // keep the frame's aspect ratio at the measured width
        int scaleHeight = srcBmp.getHeight() * activity.saveLayoutWidth / srcBmp.getWidth();

        // Example: a 600x800 frame at width 1080 gives 800 * 1080 / 600 = 1440; multiplying first
        // keeps integer precision.
        activity.saveLayout.getLayoutParams().height = scaleHeight;
    }
}
