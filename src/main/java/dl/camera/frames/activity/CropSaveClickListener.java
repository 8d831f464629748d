package dl.camera.frames.activity;

import android.view.View;

class CropSaveClickListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    CropSaveClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            activity.saveCrop();
        } catch (Exception e) {
            activity.finish();
        }
    }
}
