package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

/** Stand-in for StartApp's SDK init; only logs. */
public class o {
    public static void a(Activity activity, String appId, boolean returnAds) { Log.d("StartApp", "init " + appId + ", no ads"); }
}
