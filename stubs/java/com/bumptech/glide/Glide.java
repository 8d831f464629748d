/* Stand-in for Glide's request chain; hands on to the shared UIL ImageLoader. */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class Glide {
    private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
    private String uri;
    private boolean centerCrop;

    public static Glide c(Context context) { return new Glide(); }
    public Glide a(String uri) { this.uri = uri; return this; } // load
    public Glide d() { centerCrop = true; return this; }
    public Glide f() { options.displayer(new FadeInBitmapDisplayer(300)); return this; } // fade in

    /** Placeholder while loading and on failure. */
    public Glide d(int resId) { options.showImageOnLoading(resId).showImageOnFail(resId); return this; }

    public void a(ImageView target) {
        if (centerCrop) {
            target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayImage(uri, target, options.build());
    }
}
