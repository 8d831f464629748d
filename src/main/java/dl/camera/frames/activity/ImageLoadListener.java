package dl.camera.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

class ImageLoadListener extends com.a.a.b.f.d {
    final FrameActivity activity;

    ImageLoadListener(FrameActivity activity) {
        this.activity = activity;
    }

    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Passes the bitmap through AppConstants, since the result intent carries no extras.
        AppConstants.editedBitmap = loadedImage;
        Intent returnIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.onBackPressed();
    }

    /**
     * Calls the superclass first, then shows the msg_imgNotFoundNeedNet toast; the screen stays
     * open, unlike the other path.
     */
    public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
        super.a(imageUri, view, failReason);
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.msg_imgNotFoundNeedNet), Toast.LENGTH_SHORT).show();
    }
}
