/*
 * Click handler that closes ShareActivity by calling finish. The clicked view is ignored.
 */
package dl.camera.frames.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ShareActivity activity;

    FinishClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
