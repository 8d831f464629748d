/*
 * Turns the loader's byte counts into a 0 to 100 value for one cell's progress bar.
 */
package dl.camera.frames.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Shows a grid cell's download progress on its progress bar.
 */
class ThumbnailProgressListener implements ImageLoadingProgressListener {
    final FrameGridAdapter adapter;
    final GridItemHolder holder;

    ThumbnailProgressListener(FrameGridAdapter adapter, GridItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Example: 250 of 1000 bytes gives Math.round(25.0f) = 25; float division keeps fractions
        // that integer division would lose.
        holder.progress.setProgress(Math.round(100.0f * current / total));
    }
}
