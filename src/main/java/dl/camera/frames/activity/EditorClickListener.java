/*
 * Binds a view's tap to the one MainActivity instance passed in at construction and kept in a
 * final field.
 */
package dl.camera.frames.activity;

import android.view.View;

/**
 * Forwards the Editor button tap to MainActivity.openFrameEditor and holds no state itself.
 */
class EditorClickListener implements View.OnClickListener {
    final MainActivity activity;

    EditorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openFrameEditor();
    }
}
