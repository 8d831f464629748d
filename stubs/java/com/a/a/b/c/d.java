/* Stand-in for UIL's FadeInBitmapDisplayer. */
package com.a.a.b.c;

public class d extends com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer {
    public d(int durationMillis) { super(durationMillis); }
}
