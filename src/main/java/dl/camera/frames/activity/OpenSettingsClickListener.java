/*
 * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data is a package URI for the hosting
 * activity's own package name, and starts it from that activity.
 */
package dl.camera.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The snackbar's Settings action: opens this app's settings page, where refused permissions can be
 * granted.
 */
class OpenSettingsClickListener implements View.OnClickListener {
    final Activity activity;

    OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // fromParts with a null fragment gives a URI of the form package:name, which selects this
        // app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
