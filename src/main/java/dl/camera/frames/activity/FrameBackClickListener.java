/*
 * Click handler that forwards a tap to FrameActivity.onBackPressed, so the view acts like the
 * system back key.
 */
package dl.camera.frames.activity;

import android.view.View;

class FrameBackClickListener implements View.OnClickListener {
    final FrameActivity activity;

    FrameBackClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
