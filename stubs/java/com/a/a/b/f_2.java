/* Stand-in for UIL's DisplayImageOptions.Builder; hands on to it. */
package com.a.a.b;

import com.a.a.b.a.e;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {
    private final DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();

    public f_2 c(boolean inMemory) { b.cacheInMemory(inMemory); return this; }
    public f_2 b(boolean onDisk) { b.cacheOnDisk(onDisk); return this; }
    public f_2 a(e scaleType) { b.imageScaleType(scaleType.type); return this; }
    public f_2 a(com.a.a.b.c.d displayer) { b.displayer(displayer); return this; }
    public d_2 d() { return new d_2(b.build()); } // build
}
