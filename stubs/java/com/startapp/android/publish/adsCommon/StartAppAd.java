/* Stand-in for StartApp's ad helper; shows no ad, only logs. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppAd {
    private final Activity activity;

    public StartAppAd(Activity activity) { this.activity = activity; }
    public void onResume() { Log.d("StartApp", "no ad on resume of " + activity); }
    public void onPause() { Log.d("StartApp", "no ad on pause of " + activity); }
    public static void disableSplash() { Log.d("StartApp", "no splash ad"); }
    /**
     * Only logs here, unlike StartApp, whose onBackPressed shows an exit ad.
     */
    public static void onBackPressed(Activity activity) { Log.d("StartApp", "no ad on back from " + activity); }
}
