/* Stand-in for UIL's ImageScaleType; maps to it. */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
    EXACTLY(ImageScaleType.EXACTLY);

    public final ImageScaleType type;

    e(ImageScaleType type) { this.type = type; }
}
