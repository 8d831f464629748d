/*
 * Flips EditPhotoActivity's effect panel between GONE and VISIBLE. Any state other than GONE,
 * INVISIBLE included, counts as shown and becomes GONE.
 */
package dl.camera.frames.activity;

import android.view.View;

class ToggleEffectsClickListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    ToggleEffectsClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.effectPanel.getVisibility() == View.GONE) {
            activity.effectPanel.setVisibility(View.VISIBLE);
        } else {
            activity.effectPanel.setVisibility(View.GONE);
        }
        // The frame panel always hides, so at most one of the two panels is visible.
        activity.framePanel.setVisibility(View.GONE);
    }
}
