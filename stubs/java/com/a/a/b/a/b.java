package com.a.a.b.a;

/** Stand-in for UIL's FailReason; wraps it. */
public class b {
    public final com.nostra13.universalimageloader.core.assist.FailReason reason;

    public b(com.nostra13.universalimageloader.core.assist.FailReason reason) { this.reason = reason; }
}
