/*
 * Receives the result of loading a full-size frame for FrameActivity. On success it stores the
 * bitmap in AppConstants.editedBitmap, reports RESULT_OK and leaves the screen through
 * onBackPressed. On failure it only shows a toast.
 */
package dl.camera.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

class FrameLoadListener extends SimpleImageLoadingListener {
    final FrameActivity activity;

    FrameLoadListener(FrameActivity activity) {
        this.activity = activity;
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Passes the bitmap through AppConstants, since the result intent carries no extras.
        AppConstants.editedBitmap = loadedImage;
        Intent returnIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, returnIntent);
        // setResult must come before this call, since leaving the activity delivers whatever
        // result was set by then.
        activity.onBackPressed();
    }

    /**
     * Calls the superclass first, then shows the msg_imgNotFoundNeedNet toast; the screen stays
     * open, unlike the other path.
     */
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.msg_imgNotFoundNeedNet), Toast.LENGTH_SHORT).show();
    }
}
