/*
 * Gathers process-wide values: request codes, mode numbers and key names, plus a connectivity
 * check. Mutable static fields hold bitmaps, the selected index, the current path and the app list
 * between screens.
 */
package dl.camera.frames.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;

public class AppConstants {

    public static boolean isNetworkConnected(Activity a){
        ConnectivityManager cm =
                (ConnectivityManager)a.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, and also when the active network reports
        // it is not connected.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public static final String PHOTO_FILE_NAME = "temp_photo.jpg";

    public static final String EDITOR_KEY = "KEY_EDITOR";
    public static final int    REQUEST_CAMERA = 11;
    public static final int    REQUEST_GALLERY = 12;

    public static final int    MODE_NONE = 0;
    public static final int    MODE_SINGLE = 1;

    public static final int    MODE_MULTI = 3;

    public static int selectedIndex = 0;
    public static String currentPath = "";

    /**
     * Static bitmap fields are shared by every class in the process and stay referenced until they
     * are reassigned.
     */
    public static Bitmap photoBitmap = null;
    public static Bitmap editedBitmap = null;

    public static String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=SampleStudio";

    /**
     * RemoteConfigTask fills this with the fetched app array when the server reports success.
     */
    public static JSONArray appList = null;

}
