/*
 * Drives the photo editor after the full path from the home screen: a 400x300 half-red, half-blue
 * picture is picked, cropped, saved and returned. The editor is then opened from the intent the
 * home screen starts. Filters are checked by sampling pixel (20, 120) in the red half, frames by a
 * pixel at the left edge, and saving by the files left in the app folder.
 */
package dl.camera.frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Photo editor: filters, frames, reset and save, on a photo that came through Start and the crop screen. */
public class EditPhotoTest extends AppTest {

    EditPhotoActivity editorFromHome() throws Exception {
        grantPermissions();
        MainActivity home = home();
        tap(home, R.id.rlStart);
        // Chooses the first item of the dialog that tapping rlStart opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CropPhotoActivity crop = pickInto(home, picture(new File(app.getCacheDir(), "e.jpg"), 400, 300));
        tap(crop, R.id.btnCropSave);
        returnResult(home, crop);
        return open(home, EditPhotoActivity.class);
    }

    static Bitmap shown(EditPhotoActivity editor) {
        return ((BitmapDrawable) editor.photoImage.getDrawable()).getBitmap();
    }

    static int applyFilter(EditPhotoActivity editor, int filterType) {
        Bitmap before = AppConstants.photoBitmap;
        int position = 0;
        // Finds the list position that holds this filter type; a type missing from filterItems
        // runs past the end and throws.
        while (editor.filterItems[position] != filterType) {
            position++;
        }
        ((AdapterView<?>) editor.effectPanel).performItemClick(null, position, position);
        // Waits until photoBitmap is replaced by a new instance and the progress dialog is no
        // longer showing.
        await(() -> AppConstants.photoBitmap != before && !editor.progressDialog.isShowing());
        assertSame(AppConstants.photoBitmap, shown(editor));
        return shown(editor).getPixel(20, 120);
    }

    @Test
    public void filtersChangeTheShownPixelsAndResetRestoresTheOriginal() throws Exception {
        EditPhotoActivity editor = editorFromHome();
        Bitmap original = shown(editor);
        assertTrue(Color.red(original.getPixel(20, 120)) > 230);
        tap(editor, R.id.btnEffects);
        assertEquals(View.VISIBLE, editor.effectPanel.getVisibility());

        int inverted = applyFilter(editor, 1);
        // Inverting near-pure red gives roughly (0, 255, 255); the thresholds allow for JPEG
        // error.
        assertTrue(Color.red(inverted) < 25 && Color.green(inverted) > 230 && Color.blue(inverted) > 230);
        int gray = applyFilter(editor, 14);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));

        tap(editor, R.id.btnResetPhoto);
        // Reset must restore the very instance shown at first, not a copy.
        assertSame(original, shown(editor));
        assertSame(original, AppConstants.photoBitmap);
        assertEquals(View.GONE, editor.effectPanel.getVisibility());
    }

    @Test
    public void aFrameFromTheGridIsDrawnOverThePhoto() throws Exception {
        EditPhotoActivity editor = editorFromHome();
        Bitmap original = shown(editor);
        tap(editor, R.id.btnFramesPanel);
        assertEquals(View.VISIBLE, editor.framePanel.getVisibility());
        ((AdapterView<?>) editor.framePanel).performItemClick(null, 1, 1);
        assertEquals(1, AppConstants.selectedIndex);
        Bitmap framed = shown(editor);
        assertNotSame(original, framed);
        // Column 1 lies under the frame and must be mostly blue, while (120, 120) in the middle
        // must match the photo exactly.
        int border = framed.getPixel(1, 120);
        assertTrue(Color.blue(border) > 180 && Color.red(border) < 60);
        assertEquals(original.getPixel(120, 120), framed.getPixel(120, 120));
    }

    @Test
    public void saveWritesAJpegIntoTheAppFolderOrToastsWhenThereIsNoPhoto() throws Exception {
        // An editor started without a photo only shows a toast.
        EditPhotoActivity empty = Robolectric.buildActivity(EditPhotoActivity.class).setup().get();
        tap(empty, R.id.btnSavePhoto);
        assertEquals(empty.getString(R.string.msg_imgNotFound), ShadowToast.getTextOfLatestToast());

        EditPhotoActivity editor = editorFromHome();
        tap(editor, R.id.btnSavePhoto);
        assertEquals(editor.getString(R.string.msg_saveToSD), ShadowToast.getTextOfLatestToast());
        File[] saved = appFolder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // The saved file's decoded width must be 240, even though the picked picture was 400 wide.
        assertEquals(240, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }
}
