/* Stand-in for UIL's WeakMemoryCache. */
package com.a.a.a.b.a;

public class h extends com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache {
}
