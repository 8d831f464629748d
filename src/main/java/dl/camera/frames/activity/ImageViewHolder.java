/*
 * Holds one library grid cell and its thumbnail ImageView, looked up once by id so bindItem can
 * load into it without searching again.
 */
package dl.camera.frames.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import dl.camera.frames.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    final ImageAdapter adapter;
    public ImageView imageView;
    public ImageViewHolder(ImageAdapter adapter, View v)
    {
        super(v);
        this.adapter=adapter;
        imageView=v.findViewById(R.id.img_rowgallery);
    }
}
