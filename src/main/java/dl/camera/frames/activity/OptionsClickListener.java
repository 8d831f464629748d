package dl.camera.frames.activity;

import android.view.View;

/**
 * Forwards the options button tap to MainActivity.showOptionsDialog and holds no state itself.
 */
class OptionsClickListener implements View.OnClickListener {
    final MainActivity activity;

    OptionsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showOptionsDialog();
    }
}
