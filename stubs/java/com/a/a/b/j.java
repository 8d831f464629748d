/* Stand-in for UIL's ImageLoaderConfiguration; holds one. */
package com.a.a.b;

public class j {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration config;

    j(com.nostra13.universalimageloader.core.ImageLoaderConfiguration config) { this.config = config; }
}
