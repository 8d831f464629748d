/*
 * Follows a new photo from the source dialog to the crop screen and into the photo editor. Both
 * sources end up in a temp file whose path reaches the crop screen as the "image-path" extra. The
 * crop tests start from a 400 × 300 picture and check the crop rectangle's pixel numbers as the
 * image is dragged, flipped, rotated and saved. A crop result returned to the home screen opens
 * the photo editor only when it is RESULT_OK.
 */
package dl.camera.frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** New photo: gallery or camera into the temp file, then the crop screen, then the editor. */
public class NewPhotoTest extends AppTest {

    /**
     * choice is the dialog index: 0 for the gallery, 1 for the camera.
     */
    MainActivity homeWithSourceChoice(int choice) {
        grantPermissions();
        MainActivity home = home();
        tap(home, R.id.rlStart);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return home;
    }

    @Test
    public void galleryAndCameraPicturesLandInTheTempFileAndOpenTheCropScreen() throws Exception {
        File picked = picture(new File(app.getCacheDir(), "picked.jpg"), 400, 300);
        MainActivity home = homeWithSourceChoice(0);
        CropPhotoActivity crop = pickInto(home, picked);
        File temp = new File(crop.getIntent().getStringExtra("image-path"));
        assertEquals("temp_photo.jpg", temp.getName());
        // The gallery copy must match the picked file byte for byte, with no re-encoding.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(temp.toPath())));

        // Without mounted storage the camera writes through the app's content provider.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        home = homeWithSourceChoice(1);
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output);
             FileInputStream in = new FileInputStream(picked)) {
            // Plays the camera's part by writing the picture into the URI the app supplied, then
            // reporting RESULT_OK.
            MainActivity.copyStream(in, out);
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent());
        crop = open(home, CropPhotoActivity.class);
        // The crop screen receives the full 400 × 300 picture.
        Bitmap shot = BitmapFactory.decodeFile(crop.getIntent().getStringExtra("image-path"));
        assertEquals(400, shot.getWidth());
        assertEquals(300, shot.getHeight());
    }

    /**
     * DOWN at (x, y), MOVEs to half and then all of dx, then UP, 10 ms apart, all on the crop
     * image view.
     */
    static void drag(CropPhotoActivity crop, float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        crop.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void cropScreenCentresMovesFlipsRotatesAndSavesIntoTheEditor() throws Exception {
        MainActivity home = homeWithSourceChoice(0);
        CropPhotoActivity crop = pickInto(home, picture(new File(app.getCacheDir(), "p.jpg"), 400, 300));
        // A 240 square centred on the 400 × 300 image: left = (400 - 240) / 2 = 80, top = (300 -
        // 240) / 2 = 30.
        assertEquals(new Rect(80, 30, 320, 270), crop.selectedHighlight.getCropRect());

        float[] centre = {200, 150};
        // Maps the image centre into view coordinates so the drag starts inside the centred crop
        // rectangle.
        crop.imageView.getImageMatrix().mapPoints(centre);
        drag(crop, centre[0], centre[1], -30);
        Rect moved = crop.selectedHighlight.getCropRect();
        // Dragging left by 30 moves the rectangle left. Its size and top edge stay the same, so it
        // moves rather than resizes.
        assertTrue(moved.left < 80);
        assertEquals(240, moved.width());
        assertEquals(30, moved.top);

        // The pixel at x 10 is red before the flip and blue after it, which shows the image was
        // mirrored left to right.
        assertTrue(Color.red(crop.bitmap.getPixel(10, 150)) > 200);
        tap(crop, R.id.btnFlip);
        assertTrue(Color.blue(crop.bitmap.getPixel(10, 150)) > 200);

        tap(crop, R.id.btnRotateRight);
        assertEquals(300, crop.bitmap.getWidth());
        assertEquals(400, crop.bitmap.getHeight());
        // The rotation swaps width and height and re-centres the square: left = (300 - 240) / 2 =
        // 30, top = (400 - 240) / 2 = 80.
        assertEquals(new Rect(30, 80, 270, 320), crop.selectedHighlight.getCropRect());

        tap(crop, R.id.btnCropSave);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("image-path");
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(240, saved.getWidth());
        // The saved file is the 240 × 240 crop area only.
        assertEquals(240, saved.getHeight());

        returnResult(home, crop);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is started with EDITOR_KEY set, and the shared photoBitmap holds the cropped
        // picture.
        assertTrue(editor.getBooleanExtra(AppConstants.EDITOR_KEY, false));
        assertEquals(240, AppConstants.photoBitmap.getWidth());
    }

    @Test
    public void cancelledCropLeavesTheHomeScreenAsItWas() throws Exception {
        MainActivity home = homeWithSourceChoice(0);
        CropPhotoActivity crop = pickInto(home, picture(new File(app.getCacheDir(), "c.jpg"), 400, 300));
        tap(crop, R.id.btnCropCancel);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        returnResult(home, crop);
        // A cancelled crop starts nothing and sets no photo.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(AppConstants.photoBitmap);
        assertFalse(home.isFinishing());
    }
}
