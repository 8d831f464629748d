/* Stand-in for the support library's ActivityCompat; hands on to Activity. */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat extends android.support.v4.content.h {
    public static boolean shouldShowRequestPermissionRationale(Activity a, String permission) {
        return a.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity a, String[] permissions, int code) { a.requestPermissions(permissions, code); }
}
