package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Stand-in for UIL's DisplayImageOptions; holds one. */
public class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) { this.options = options; }
}
