package dl.camera.frames.activity;

import android.app.Activity;
import android.view.View;

class CancelCropClickListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    CancelCropClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Report RESULT_CANCELED so the caller knows no cropped image was produced.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
