/* Stand-in for StartApp's ad helper; shows no ad, only logs. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class i {
    private final Activity activity;

    public i(Activity activity) { this.activity = activity; }
    public void j() { Log.d("StartApp", "no ad on resume of " + activity); }
    public void k() { Log.d("StartApp", "no ad on pause of " + activity); }
    public static void z() { Log.d("StartApp", "no splash ad"); }
    public static void c(Activity activity) { Log.d("StartApp", "no ad on back from " + activity); }
}
