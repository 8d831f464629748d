package com.a.a.b;

/** Stand-in for UIL's ImageLoaderConfiguration; holds one. */
public class j {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration config;

    j(com.nostra13.universalimageloader.core.ImageLoaderConfiguration config) { this.config = config; }
}
