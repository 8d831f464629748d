/*
 * Shows or hides the frame panel on each tap and always hides the effect panel, so at most one of
 * the two panels is open after a click.
 */
package dl.camera.frames.activity;

import android.view.View;

class ToggleFrameClickListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    ToggleFrameClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.framePanel.getVisibility() == View.GONE) {
            activity.framePanel.setVisibility(View.VISIBLE);
        } else {
            activity.framePanel.setVisibility(View.GONE);
        }
        activity.effectPanel.setVisibility(View.GONE);
    }
}
