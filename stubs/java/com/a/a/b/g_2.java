/* Stand-in for UIL's ImageLoader; hands on to it. */
package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.f.d;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 a() { return INSTANCE; }
    public void a(j config) { ImageLoader.getInstance().init(config.config); } // init
    public void a(String uri, ImageView view) { ImageLoader.getInstance().displayImage(uri, view); }
    public void a(String uri, d l) { ImageLoader.getInstance().loadImage(uri, relay(l)); } // no view

    /** Display with options; each event goes to both listeners. */
    public void a(String uri, ImageView view, d_2 options, d l, d l2) {
        ImageLoader.getInstance().displayImage(uri, view, options.options, relay(l, l2));
    }

    private static SimpleImageLoadingListener relay(d... ls) {
        return new SimpleImageLoadingListener() {
            public void onLoadingComplete(String uri, View view, Bitmap image) {
                for (d l : ls) l.a(uri, view, image);
            }

            public void onLoadingFailed(String uri, View view, FailReason reason) {
                for (d l : ls) l.a(uri, view, new com.a.a.b.a.b(reason));
            }
        };
    }
}
