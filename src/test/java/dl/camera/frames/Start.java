/*
 * Starts the app inside Robolectric for a person to look at. It runs the config server from the
 * config.url and config.data system properties, fakes a connected Wi-Fi network and builds the
 * launcher activity through its lifecycle. It then prints every visible non-empty text and saves a
 * PNG of the decor view. The server is stopped in finally even when launching fails.
 */
package dl.camera.frames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here (README: mvn -q -Pstart test): runs the config stand-in server, launches
 * the activity that the manifest's launcher intent names, prints the labels the home screen shows
 * and writes a screenshot of it to target/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ConfigServer server = ConfigServer.start(System.getProperty("config.url"), new File(System.getProperty("config.data")));
        try {
            Application app = RuntimeEnvironment.getApplication();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
            // Any ConnectivityManager query from the app now reports a connected Wi-Fi network.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Takes the class from the launch intent rather than naming it, so it follows the
            // manifest.
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity home = Robolectric.buildActivity(type, launch).setup().get();
            // Runs work the activity posted to the main looper during setup before the screen is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = home.getWindow().getDecorView();
            System.out.println("Started " + type.getSimpleName() + ", showing:");
            printLabels(screen);
            // Drawing the decor view captures the whole window content at its laid-out size.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    static void printLabels(View view) {
        // Returning on INVISIBLE or GONE skips the whole subtree, so hidden children are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Visits children in index order, so labels print depth first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLabels(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
