/*
 * Checks the home screen's own actions: the buttons it shows, the store and developer links behind
 * a confirm dialog, sharing the app's link, the exit dialog, and the permission flow before the
 * photo source choice. Each test builds a fresh home screen. confirmOpens is the common step for
 * links: accept the confirm dialog, then read the VIEW intent it started.
 */
package dl.camera.frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Home screen jobs: open, rate / more apps / share app, exit dialog, permissions. */
public class HomeTest extends AppTest {
    /**
     * The store page for this package, which both rating and sharing are expected to use.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=dl.camera.frames";

    @Test
    public void opensWithImageLoaderAndHomeButtons() {
        MainActivity home = home();
        assertTrue(ImageLoader.getInstance().isInited());
        for (String label : new String[]{"Start", "Library", "Editor", "Rate", "More", "Share"}) {
            // withText searches the whole decor view, so a missing label fails with that label as
            // the message.
            assertNotNull(label, withText(home.getWindow().getDecorView(), label));
        }
    }

    /**
     * Presses the positive button on the latest dialog and returns the data URI of the VIEW intent
     * it started. getNextStartedActivity consumes that intent, so each call checks the next link.
     */
    private String confirmOpens(MainActivity home) {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void rateMoreAppsAndExitMoreConfirmThenOpenTheStorePage() {
        MainActivity home = home();
        tap(home, R.id.rlRate);
        assertEquals(STORE, confirmOpens(home));
        tap(home, R.id.imgMore);
        assertEquals(AppConstants.DEVELOPER_URL, confirmOpens(home));
        // The exit dialog has its own More button, which goes through the same confirm dialog.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnMore).performClick();
        assertEquals(AppConstants.DEVELOPER_URL, confirmOpens(home));
    }

    @Test
    public void backShowsExitDialogWithoutListThatNoDismissesAndYesFinishes() {
        MainActivity home = home();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // No app list has been loaded in this test, so the exit dialog hides its list.
        assertEquals(View.GONE, exit.findViewById(R.id.listAdApp).getVisibility());
        exit.findViewById(R.id.cadbtnNo).performClick();
        assertFalse(exit.isShowing());
        // No dismisses the dialog but leaves the activity running; Yes finishes it.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnYes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareAppSendsTheStoreLinkThroughAChooser() {
        MainActivity home = home();
        tap(home, R.id.imgShare);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
    }

    @Test
    public void refusedPermissionsShowSnackbarWhoseSettingsOpensAppSettings() {
        MainActivity home = home();
        tap(home, R.id.rlStart);
        assertEquals(RuntimePermissionsActivity.REQUEST_CODE_IMAGE_SOURCE,
                shadowOf(home).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, given once for each of the three requested
        // permissions.
        home.onRequestPermissionsResult(RuntimePermissionsActivity.REQUEST_CODE_IMAGE_SOURCE, PERMISSIONS, new int[]{-1, -1, -1});
        // Lets the snackbar post and lay out before its text is read.
        idle();
        View content = home.findViewById(android.R.id.content);
        TextView message = (TextView) content.findViewById(R.id.snackbar_text);
        assertEquals(home.getString(R.string.runtime_permission_msg), message.getText().toString());
        withText(content, home.getString(R.string.SETTING)).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own details page through a package: URI.
        assertEquals("package:dl.camera.frames", settings.getDataString());
    }

    @Test
    public void grantedPermissionsLeadToImageSourceChoiceAndFrameEditor() {
        // With permissions already granted, Start goes straight to the source dialog and makes no
        // request.
        grantPermissions();
        MainActivity home = home();
        tap(home, R.id.rlStart);
        ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog order, gallery then camera, is the index that homeWithSourceChoice in
        // NewPhotoTest relies on.
        assertEquals("Gallery", choice.getItems()[0].toString());
        assertEquals("Camera", choice.getItems()[1].toString());
        tap(home, R.id.rlEditor);
        assertEquals(EditFrameActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
