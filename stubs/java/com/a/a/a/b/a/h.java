package com.a.a.a.b.a;

/** Stand-in for UIL's WeakMemoryCache. */
public class h extends com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache {
}
