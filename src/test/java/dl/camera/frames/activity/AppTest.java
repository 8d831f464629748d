/*
 * Helpers the screen tests share. They reset static app state, simulate permissions, network and
 * gallery results, and step Robolectric's main looper. Started activities do not run by
 * themselves: a test pulls each one from its starter's queue with open or pickInto, builds it, and
 * hands results back with returnResult.
 */
package dl.camera.frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: the app is driven from MainActivity as a user taps through it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String[] PERMISSIONS = {"android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    Application app;

    /**
     * These static fields outlive a single screen, so they are cleared here to keep one test's
     * photo, list or selection out of the next.
     */
    @Before
    public void resetSharedState() {
        app = RuntimeEnvironment.getApplication();
        AppConstants.appList = null;
        AppConstants.photoBitmap = null;
        AppConstants.editedBitmap = null;
        AppConstants.currentPath = "";
        AppConstants.selectedIndex = 0;
        EditFrameActivity.frameArray = null;
        // Each test starts with external storage mounted and no active network; connectNetwork
        // turns the network on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Taps a dialog's button; dialogs hand the tap on through the main looper. */
    static void press(android.app.AlertDialog dialog, int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE.
        dialog.getButton(which).performClick();
        idle();
    }

    /**
     * Same as above for support-library dialogs, which are a separate class.
     */
    static void press(android.support.v7.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    MainActivity home() {
        // setup drives create, start and resume, and makes the activity visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void grantPermissions() {
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    void connectNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Builds and starts the activity of that class which `from` started, passing over earlier starts. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent started;
        do {
            // Each call consumes one queued intent, so intents skipped here are gone; the assert
            // fails once the queue is empty.
            started = shadowOf(from).getNextStartedActivity();
            assertNotNull("not started: " + type.getSimpleName(), started);
        } while (started.getComponent() == null || !type.getName().equals(started.getComponent().getClassName()));
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the result that `finished` set back to `caller`, which started it. */
    static void returnResult(Activity caller, Activity finished) {
        // Robolectric matches the intent finished was built with to the request that started it,
        // and uses that to supply the request code.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Answers the caller's gallery pick with the picture and opens the crop screen it then starts. */
    static CropPhotoActivity pickInto(Activity caller, File picture) {
        // The gallery pick must be the next started intent; anything queued before it makes the
        // action check fail.
        Intent pick = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CropPhotoActivity crop = open(caller, CropPhotoActivity.class);
        // Waits until the crop screen has set selectedHighlight, so callers get a ready crop
        // screen.
        await(() -> crop.selectedHighlight != null);
        return crop;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Each pass idles the looper before checking, so posted callbacks get to run. The 20 ms
        // sleep gives other threads time, and fail fires after ten seconds.
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The first view under root that shows this text. */
    static TextView withText(View root, String text) {
        // contentEquals compares against the shown CharSequence, which may be styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A JPEG picture of the given size: left half red, right half blue. */
    static File picture(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // The clip confines the second fill to the right half: at 400 wide, columns 200..399 turn
        // blue. JPEG shifts the colours slightly, so the tests check ranges.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.BLUE);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    File appFolder() {
        // The app folder on external storage, named by the app_name string.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }
}
