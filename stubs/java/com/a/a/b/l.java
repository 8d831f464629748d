/* Stand-in for UIL's ImageLoaderConfiguration.Builder; hands on to it. */
package com.a.a.b;

import android.content.Context;

import com.a.a.a.b.a.h;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class l {
    private final ImageLoaderConfiguration.Builder b;

    public l(Context context) { b = new ImageLoaderConfiguration.Builder(context); }
    public l a(d_2 defaults) { b.defaultDisplayImageOptions(defaults.options); return this; }
    public l a(h memoryCache) { b.memoryCache(memoryCache); return this; }
    public l e(int diskCacheBytes) { b.diskCacheSize(diskCacheBytes); return this; }
    public j c() { return new j(b.build()); } // build
}
