/*
 * Bound to one cell's GridItemHolder, it hides that holder's progress bar on both outcomes, so a
 * failed download does not leave the bar showing.
 */
package dl.camera.frames.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hides a grid cell's progress bar once its thumbnail has loaded or failed to load.
 */
class ThumbnailLoadListener extends SimpleImageLoadingListener {
    final FrameGridAdapter adapter;
    final GridItemHolder holder;

    ThumbnailLoadListener(FrameGridAdapter adapter, GridItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure is treated like success here: the bar goes away and no error image is set.
        holder.progress.setVisibility(View.GONE);
    }
}
