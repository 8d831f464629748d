/*
 * Tests the library of saved pictures and the share screen. libraryWith writes JPEG files of
 * chosen widths into the app folder and waits until the library shows them all, so a test can tell
 * pictures apart by width. Tapping a picture sets AppConstants.currentPath, which the share screen
 * then loads. Deleting is tested through selection mode and its confirm dialog, including what
 * happens when the dialog's box is ticked.
 */
package dl.camera.frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Library of saved pictures and the share screen. */
public class ShareLibraryTest extends AppTest {

    /**
     * Files are named Image_0.jpg, Image_1.jpg and so on, each 100 high. The wait needs both the
     * paths array to be set and one cell drawn for each file.
     */
    LibraryActivity libraryWith(int... widths) throws Exception {
        for (int i = 0; i < widths.length; i++) {
            picture(new File(appFolder(), "Image_" + i + ".jpg"), widths[i], 100);
        }
        MainActivity home = home();
        tap(home, R.id.rlLibrary);
        LibraryActivity library = open(home, LibraryActivity.class);
        // imagePaths is checked for null first because the library fills it only after it has read
        // the folder.
        await(() -> library.imagePaths != null && library.recyclerView.getChildCount() == widths.length);
        return library;
    }

    static int shownWidth(ShareActivity share) {
        return ((BitmapDrawable) share.finalImageView.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void aTappedPictureOpensTheShareScreenThatSharesToAnAppOrAChooser() throws Exception {
        LibraryActivity library = libraryWith(120, 140, 160);
        View cell = library.recyclerView.getChildAt(1);
        cell.performClick();
        ShareActivity share = open(library, ShareActivity.class);
        assertEquals(library.imagePaths[1], AppConstants.currentPath);
        assertEquals(BitmapFactory.decodeFile(AppConstants.currentPath).getWidth(), shownWidth(share));

        // With activity checking on, starting an intent that nothing can handle fails, the way it
        // does when the target app is not installed.
        shadowOf(app).checkActivities(true);
        tap(share, R.id.imgShWt);
        // The share runs off the main thread, so the test waits for the toast.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Whatsapp " + share.getString(R.string.msg_notInstalled), ShadowToast.getTextOfLatestToast());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        tap(share, R.id.imgShWt);
        // The share screen shows a progress dialog while it works; the intent has been started
        // once the dialog closes.
        await(() -> !share.progressDialog.isShowing());
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The picture is passed as a file: URI built from currentPath.
        assertEquals(Uri.parse("file://" + AppConstants.currentPath), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Activity checking is turned back off so the chooser below can start without a resolvable
        // target.
        shadowOf(app).checkActivities(false);
        tap(share, R.id.imgShMore);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        tap(share, R.id.imgBack);
        assertTrue(share.isFinishing());
    }

    @Test
    public void selectedPicturesAreDeletedAfterConfirmUnlessTheBoxWasTicked() throws Exception {
        LibraryActivity library = libraryWith(120, 140, 160);
        // A help dialog opens on the library's first visit and has to be dismissed before the
        // cells take clicks.
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        press(help, DialogInterface.BUTTON_POSITIVE);

        // A long click starts selection mode with cell 0 selected, and a plain click on cell 2
        // adds it. That leaves cell 1 as the only picture kept.
        library.recyclerView.getChildAt(0).performLongClick();
        assertTrue(library.selectionMode);
        assertEquals(View.GONE, library.titleBar.getVisibility());
        library.recyclerView.getChildAt(2).performClick();
        String kept = library.imagePaths[1];
        tap(library, R.id.btnLibDelete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) shadowOf(confirm).getView()).setChecked(true);
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals(1, appFolder().listFiles().length);
        assertEquals(1, library.recyclerView.getAdapter().getItemCount());
        // After a delete the library leaves selection mode and shows its title bar again.
        assertFalse(library.selectionMode);
        assertEquals(View.VISIBLE, library.titleBar.getVisibility());
        await(() -> library.recyclerView.getChildCount() == 1);
        library.recyclerView.getChildAt(0).performClick();
        assertEquals(kept, AppConstants.currentPath);
        assertEquals(BitmapFactory.decodeFile(kept).getWidth(), shownWidth(open(library, ShareActivity.class)));

        library.recyclerView.getChildAt(0).performLongClick();
        tap(library, R.id.btnLibDelete);
        // No new dialog appears: the latest one is still the old confirm. Because the box was
        // ticked, the delete goes ahead without asking.
        assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, appFolder().listFiles().length);
    }
}
