package dl.camera.frames.activity;

import android.view.View;

/**
 * Hides a grid cell's progress bar when its thumbnail fails to load.
 */
class ThumbnailErrorListener extends com.a.a.b.f.d {
    final FrameGridAdapter adapter;
    final GridItemHolder holder;

    ThumbnailErrorListener(FrameGridAdapter adapter, GridItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
        holder.progress.setVisibility(View.GONE);
    }
}
