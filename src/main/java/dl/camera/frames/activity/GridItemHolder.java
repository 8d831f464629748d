/*
 * Plain holder for one FrameGridAdapter grid cell, caching its frame layout, image and progress
 * bar views.
 */
package dl.camera.frames.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

class GridItemHolder {

    final FrameGridAdapter adapter;
    FrameLayout frameLayout;
    ImageView image;
    ProgressBar progress;

    GridItemHolder(FrameGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
