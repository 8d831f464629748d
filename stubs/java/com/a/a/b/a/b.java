/* Stand-in for UIL's FailReason; wraps it. */
package com.a.a.b.a;

public class b {
    public final com.nostra13.universalimageloader.core.assist.FailReason reason;

    public b(com.nostra13.universalimageloader.core.assist.FailReason reason) { this.reason = reason; }
}
