/*
 * Drives the frame editor end to end through Robolectric: frames fetched from a local config
 * server, the photo path from picker through crop and photo editor, dragging the placed photo, and
 * saving into the app folder and media store. frameEditor() is the shared entry point;
 * chooseFrame() needs a frame list that has already been fetched, because it waits for exactly
 * three cells. Tests that start a ConfigServer stop it in a finally block so that a failed
 * assertion does not leave it running. MediaStoreRows replaces the media provider and records what
 * a save inserts.
 */
package dl.camera.frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import configserver.ConfigServer;

import dl.camera.frames.R;
import dl.camera.frames.math.SandboxView;
import dl.camera.frames.math.Vector2;
import dl.camera.frames.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Frame editor and frame list: frames from the config stand-in, photo placement, save. */
public class FrameEditorTest extends AppTest {

    /** The device's media store as the app's legacy storage sees it: it keeps the rows it is given. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Rows in insertion order; a test reads the first save at index 0 and counts all saves
         * with size().
         */
        final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        /**
         * The returned id is the row count after adding, so the first insert gets id 1, the second
         * id 2.
         */
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Nothing in these tests reads the media store back, so no cursor is returned.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Grants the permissions first, then opens the editor from the home screen. It waits until
     * saveLayoutWidth is positive, because the tests compute expected heights from that width and
     * a zero width would make them meaningless.
     */
    EditFrameActivity frameEditor() {
        grantPermissions();
        MainActivity home = home();
        tap(home, R.id.rlEditor);
        EditFrameActivity editor = open(home, EditFrameActivity.class);
        await(() -> editor.saveLayoutWidth > 0);
        return editor;
    }

    /** A finger's tap through the window at the middle of the view, where it shows on screen. */
    static void touch(Activity activity, int id) {
        // Activity.dispatchTouchEvent sends the event through the window's view hierarchy, so it
        // reaches whichever view is on top at that point and not necessarily the view with this
        // id.
        View view = activity.findViewById(id);
        // getLocationInWindow gives window coordinates, which are what the activity-level dispatch
        // expects; adding half the width and height aims at the view's centre.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and UP share one timestamp, so the gesture reads as an instant tap.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Runs the work the tap posted to the main looper before the caller checks its effects.
        idle();
    }

    /** Fingers with these ids, each at x0 + 100 * id, y 50. */
    static MotionEvent fingers(long t, int action, float x0, int... ids) {
        // Builds one multi-pointer event. For example, x0 50 with ids 0 and 1 puts the fingers at
        // x 50 and 150.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x0 + 100 * ids[i];
            coords[i].y = 50;
        }
        // Pointer count is ids.length, and the properties and coords arrays line up index for
        // index, so pointer index i carries id ids[i].
        return MotionEvent.obtain(t, t, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Opens the fetched frame list with the Frames button and picks the frame at that index. */
    static void chooseFrame(EditFrameActivity editor, int index) {
        // Uses touch so the tap still lands when a tall frame covers part of the command bar.
        touch(editor, R.id.imgBackgound);
        FrameActivity list = open(editor, FrameActivity.class);
        GridView grid = (GridView) list.findViewById(R.id.gridFrameList);
        // Three is the number of frames the server list holds. Waiting for the chosen cell's
        // progress view to be GONE means its image has finished loading before the click.
        await(() -> grid.getChildCount() == 3
                && grid.getChildAt(index).findViewById(R.id.progress).getVisibility() == View.GONE);
        grid.performItemClick(grid.getChildAt(index), index, index);
        // The list finishes itself after a pick; only then is its result ready to hand back to the
        // editor.
        await(list::isFinishing);
        returnResult(editor, list);
    }

    @Test
    public void frameListFromTheServerPutsTheChosenFrameInTheEditor() throws Exception {
        // Before any fetch the editor shows the built-in m1 frame.
        EditFrameActivity editor = frameEditor();
        assertEquals(R.drawable.m1, shadowOf(editor.frameImage.getDrawable()).getCreatedFromResId());
        // The save layout follows the default frame's proportions, with height = width * 80 / 60;
        // for a width of 300 that gives 400.
        assertEquals(80 * editor.saveLayoutWidth / 60, editor.saveLayout.getLayoutParams().height);
        tap(editor, R.id.imgBackgound);
        // With no network connected, the Frames button only shows the no-internet toast and opens
        // no list.
        assertEquals(editor.getString(R.string.msg_noInternet), ShadowToast.getTextOfLatestToast());

        ConfigServer server = RemoteConfigTest.startServer();
        try {
            connectNetwork();
            tap(editor, R.id.imgBackgound);
            // The tap started a fetch on AsyncTask; finishTasks waits for it so the frame list is
            // stored before chooseFrame opens it.
            RemoteConfigTest.finishTasks();
            chooseFrame(editor, 2);
        } finally {
            server.stop();
        }
        assertEquals(90, AppConstants.editedBitmap.getWidth());
        assertSame(AppConstants.editedBitmap, ((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap());
        // The chosen frame is 90 wide, and the layout height now follows it: height = width * 60 /
        // 90, so a width of 300 gives 200.
        assertEquals(60 * editor.saveLayoutWidth / 90, editor.saveLayout.getLayoutParams().height);
    }

    @Test
    public void aFrameThatCannotBeLoadedLeavesTheListOpenWithAToast() throws Exception {
        // A single stored frame whose image path the server does not serve. The list is built from
        // this stored value, and the test never calls connectNetwork.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("Q_ARRAY_SET", "[{\"img_url\":\"" + System.getProperty("config.url") + "/images/none.png\"}]").commit();
        EditFrameActivity editor = frameEditor();
        ConfigServer server = RemoteConfigTest.startServer();
        try {
            tap(editor, R.id.imgBackgound);
            FrameActivity list = open(editor, FrameActivity.class);
            GridView grid = (GridView) list.findViewById(R.id.gridFrameList);
            await(() -> grid.getChildCount() == 1
                    && grid.getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            // Waits for the not-found toast, then checks the list has stayed open rather than
            // returning to the editor.
            await(() -> list.getString(R.string.msg_imgNotFoundNeedNet).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(list.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void photoGoesThroughCropAndEditorIntoADraggableViewAndSaveOpensTheShareScreen() throws Exception {
        EditFrameActivity editor = frameEditor();
        tap(editor, R.id.imgSave);
        // Saving before any photo is placed only shows a toast.
        assertEquals(editor.getString(R.string.msg_setPhotoBeforeSave), ShadowToast.getTextOfLatestToast());

        tap(editor, R.id.imgPhotoStick);
        // Item 0 of the source dialog is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CropPhotoActivity crop = pickInto(editor, picture(new File(app.getCacheDir(), "f.jpg"), 400, 300));
        tap(crop, R.id.btnCropSave);
        returnResult(editor, crop);
        EditPhotoActivity photoEditor = open(editor, EditPhotoActivity.class);
        tap(photoEditor, R.id.btnSavePhoto);
        assertTrue(photoEditor.isFinishing());
        returnResult(editor, photoEditor);

        // The photo that came back from the photo editor sits as the first child of photoLayout,
        // as a SandboxView.
        SandboxView photo = (SandboxView) editor.photoLayout.getChildAt(0);
        // Reads the private translation field to measure how far the drags move the photo.
        float before = ReflectionHelpers.<Vector2>getField(photo, "translation").getX();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events at x 50, 60, 70, 80 with times t to t+3: DOWN, two MOVEs, then UP.
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 50 + 10 * i, 50, 0));
        }
        float oneFinger = ReflectionHelpers.<Vector2>getField(photo, "translation").getX();
        assertNotEquals(before, oneFinger, 0.1f);

        // Two fingers down and the first lifts: the one left keeps dragging.
        photo.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 50, 0));
        // The pointer index sits in the action's high bits, so this says the finger at index 1 (id
        // 1, x 150) went down.
        photo.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 0, 1));
        // Index 0 is left in the bits, so finger id 0 is the one that lifts.
        photo.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_UP, 50, 0, 1));
        // Finger id 1 moves to 160, 170 and 180. The assertion below expects a total gain of 20,
        // the distance from the first of these moves to the last.
        for (int x = 60; x <= 80; x += 10) {
            photo.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, x, 1));
        }
        assertEquals(oneFinger + 20, ReflectionHelpers.<Vector2>getField(photo, "translation").getX(), 0.1f);

        // A file where the app folder goes: the save fails and says so.
        File blocker = appFolder();
        // A plain file at the app folder path keeps the folder from being made there, so the save
        // has nowhere to write.
        assertTrue(blocker.createNewFile());
        tap(editor, R.id.imgSave);
        assertEquals(editor.getString(R.string.msg_wentWrong), ShadowToast.getTextOfLatestToast());
        // Deleting the file lets the next save create the folder.
        assertTrue(blocker.delete());

        // Registered under the media authority, so from here on the app's inserts land in
        // media.rows. The failed save above happened before this and left no row.
        MediaStoreRows media = Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        tap(editor, R.id.imgSave);
        File saved = new File(AppConstants.currentPath);
        assertEquals(new File(appFolder(), saved.getName()), saved);
        // The saved picture is as wide as the layout on screen.
        assertEquals(editor.saveLayout.getWidth(), android.graphics.BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // The row's DATA column holds the saved file's absolute path.
        assertEquals(saved.getAbsolutePath(), media.rows.get(0).getAsString(MediaStore.Images.ImageColumns.DATA));
        ShareActivity share = open(editor, ShareActivity.class);
        assertEquals(editor.saveLayout.getHeight(), ((BitmapDrawable) share.finalImageView.getDrawable()).getBitmap().getHeight());

        // A square or tall frame reaches down to the command bar, which still takes a finger's taps.
        ConfigServer server = RemoteConfigTest.startServer();
        try {
            connectNetwork();
            tap(editor, R.id.imgBackgound);
            RemoteConfigTest.finishTasks();
            // Frames 1 and 0 are tried in turn. touch goes through the window, so the save taps
            // must reach imgSave even where the frame overlaps the bar.
            for (int frame : new int[] {1, 0}) {
                chooseFrame(editor, frame);
                touch(editor, R.id.imgSave);
                open(editor, ShareActivity.class);
            }
            // One row from the earlier save and one for each of the two frames.
            assertEquals(3, media.rows.size());
        } finally {
            server.stop();
        }
    }
}
