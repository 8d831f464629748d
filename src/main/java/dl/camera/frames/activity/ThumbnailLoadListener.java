package dl.camera.frames.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hides a grid cell's progress bar once its thumbnail has loaded.
 */
class ThumbnailLoadListener extends com.a.a.b.f.d {
    final FrameGridAdapter adapter;
    final GridItemHolder holder;

    ThumbnailLoadListener(FrameGridAdapter adapter, GridItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        holder.progress.setVisibility(View.GONE);
    }
}
