/*
 * Fetches up to two JSON documents on a background thread from addresses decoded at construction,
 * and the flags choose which. The app list goes into AppConstants.appList, and its icons are
 * requested through the shared image loader. The image list is saved as a JSON string in the
 * default shared preferences. The result is always null, so handleResult, a no-op here, is the
 * hook that subclasses can override on the main thread.
 */
package dl.camera.frames.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import dl.camera.frames.math.Vector2;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigTask extends AsyncTask<String, String, String>{

    JsonFetcher apiClient;

    ImageLoader imageLoader;
    private boolean fetchImages;
    private boolean fetchApps;
    private static String imageListUrl;
    private static String appListUrl;

    SharedPreferences preferences;

     static {
         // The native library is loaded when the class is first initialised, before its native
         // methods can supply the encoded addresses.
         System.loadLibrary("uydsftuisduif");
    }


    @Override
    protected String doInBackground(String... args) {
        return fetchAll(args);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Loads the app list (preloading its icons) and stores the image list in the preferences.
     * */
    protected String fetchAll(String... args) {

        if (fetchApps) {
            String confJSON = apiClient.fetch(appListUrl, 1);
            JSONObject jObj = null;

            // A JSONException here leaves jObj null. The NullPointerException that getInt then
            // raises is caught below, so the rest of the apps step is skipped.
            try {
                jObj = new JSONObject(confJSON);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String TAG_APPS[] = {"icon_url", "app_url"};

            try {
                int success = jObj.getInt("success");
                if (success == 1){
                    // The array replaces any earlier list only when success is 1.
                    AppConstants.appList =  jObj.getJSONArray("app_list");
                    for (int i = 0; i < AppConstants.appList.length(); i++) {
                        JSONObject obj = AppConstants.appList.getJSONObject(i);
                        // Each icon URL is handed to the image loader so the icon is cached ahead
                        // of display; IconLoadListener receives this task.
                        imageLoader.loadImage(obj.getString(TAG_APPS[0]), new IconLoadListener(this));
                    }
                }
            } catch (JSONException e){
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }

        if (fetchImages) {
            String confJSON = apiClient.fetch(imageListUrl, 1);
            JSONObject jObj = null;

            try {
                jObj = new JSONObject(confJSON);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                int success = jObj.getInt("success");
                if (success == 1) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("Q_ARRAY_SET", jObj.getJSONArray("img_list").toString());
                    // commit writes synchronously, here on the background thread.
                    editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // onPostExecute always receives null.
        return null;

    }

    protected void handleResult(String args){;}

    public RemoteConfigTask(Activity activity, int flags){
        apiClient = new JsonFetcher();

        // Both addresses are static, so each new task overwrites them for every instance.
        imageListUrl = Vector2.decodeBase64(bcuihjzbldfskj());
        appListUrl = Vector2.decodeBase64(ldjnivbweofboasdl());

        // Flags 1 fetches only the image list and flags 2 fetches both. Any other value leaves
        // both false, so the task fetches nothing.
        if (flags == 1){
            fetchApps = false;
            fetchImages = true;
        }
        else if (flags == 2){
            fetchApps = true;
            fetchImages = true;
        }
        imageLoader = ImageLoader.getInstance();
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public static native String bcuihjzbldfskj();

    public static native String ldjnivbweofboasdl();
}
