/* Stand-in for the support library's ContextCompat. */
package android.support.v4.content;

import android.content.Context;

public class h {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
