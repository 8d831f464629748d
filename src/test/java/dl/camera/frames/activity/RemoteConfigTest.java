/*
 * Tests the remote config loading against a local ConfigServer: the app list with its icons, the
 * stored frame list, and how the exit dialog shows the apps. startServer and finishTasks are also
 * used by FrameEditorTest. Fetches run on AsyncTask, so tests call finishTasks before checking
 * what was loaded. The second test starts no server, to check the app still works when the fetch
 * fails.
 */
package dl.camera.frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import configserver.ConfigServer;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Remote config: the app list and the frame list from the config stand-in server. */
public class RemoteConfigTest extends AppTest {

    /**
     * The server's address and data folder come from the config.url and config.data system
     * properties.
     */
    static ConfigServer startServer() throws IOException {
        return ConfigServer.start(System.getProperty("config.url"), new File(System.getProperty("config.data")));
    }

    /** Waits until the tasks queued on AsyncTask's serial executor so far have run, then idles. */
    static void finishTasks() throws InterruptedException {
        // The serial executor runs tasks one at a time in queue order, so when this latch task
        // runs, every task queued before it has finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails rather than hangs if the earlier tasks take longer than 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Idling then delivers whatever those tasks posted back to the main looper.
        idle();
    }

    static int resourceOf(ImageView view) {
        // The id of the resource the view's drawable was created from, or 0 for a drawable not
        // made from a resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadsAppListWithIconsAndFrameListThenExitDialogListsTheApps() throws Exception {
        ConfigServer server = startServer();
        try {
            connectNetwork();
            MainActivity home = home();
            finishTasks();
            assertEquals(2, AppConstants.appList.length());
            String icon = AppConstants.appList.getJSONObject(1).getString("icon_url");
            // Icons load after the list does, so this waits for the second app's icon to show up
            // in the memory cache.
            await(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(icon, ImageLoader.getInstance().getMemoryCache()).isEmpty());
            // The frame list is kept in default preferences as a JSON string; "[]" stands for
            // nothing stored.
            JSONArray frames = new JSONArray(PreferenceManager.getDefaultSharedPreferences(app).getString("Q_ARRAY_SET", "[]"));
            assertEquals(3, frames.length());
            assertTrue(frames.getJSONObject(0).getString("img_url").endsWith("/images/frame_portrait.png"));

            home.onBackPressed();
            Dialog exit = ShadowDialog.getLatestDialog();
            ListView list = (ListView) exit.findViewById(R.id.listAdApp);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(2, list.getAdapter().getCount());
            View own = list.getAdapter().getView(0, null, list);
            View other = list.getAdapter().getView(1, null, list);
            assertEquals("Photo Frames", ((TextView) own.findViewById(R.id.txtAdAppTitle)).getText().toString());
            assertEquals("com.example.collage", ((TextView) other.findViewById(R.id.txtAdAppPackage)).getText().toString());
            // The row for this app shows the rate icon, and another app's row shows the download
            // icon.
            assertEquals(R.drawable.ic_star_rate, resourceOf((ImageView) own.findViewById(R.id.btnAdAppInstall)));
            assertEquals(R.drawable.ic_download, resourceOf((ImageView) other.findViewById(R.id.btnAdAppInstall)));
            ImageView logo = (ImageView) other.findViewById(R.id.imgAdAppLogo);
            // The logo starts as ic_stub and is replaced once the image loads.
            await(() -> logo.getDrawable() != null && resourceOf(logo) != R.drawable.ic_stub);

            // Clicking another app's row asks to confirm, then opens the store page for its
            // package.
            list.performItemClick(other, 1, 0);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            press(confirm, DialogInterface.BUTTON_POSITIVE);
            assertEquals("https://play.google.com/store/apps/details?id=com.example.collage",
                    shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServerDownTheAppOpensAndTheExitDialogHasNoList() throws Exception {
        connectNetwork();
        MainActivity home = home();
        finishTasks();
        // With nothing listening at the config address the fetch fails, and appList stays null.
        assertNull(AppConstants.appList);
        home.onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.listAdApp).getVisibility());
    }
}
