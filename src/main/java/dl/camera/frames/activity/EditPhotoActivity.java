/*
 * Edits the photo held in AppConstants.photoBitmap by drawing one of three frame drawables over it
 * or by running a filter task picked from a list, and can save the result as a JPEG. onCreate
 * keeps the incoming bitmap as originalBitmap, so each frame is drawn on a fresh copy of it rather
 * than stacked on earlier edits, and the reset button can restore it. Results travel through
 * static AppConstants fields: photoBitmap gets the edited image, selectedIndex the frame position
 * and currentPath the saved file. The effect list and the frame grid are panels toggled by
 * buttons.
 */
package dl.camera.frames.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dl.camera.frames.R;
import dl.camera.frames.adapter.FrameGalleryAdapter;
import dl.camera.frames.utils.AppConstants;
import dl.camera.frames.utils.ImageFilters;

/**
 * Photo editor: applies preset filters and frames to AppConstants.photoBitmap. With the
 * KEY_EDITOR extra, Save writes a JPEG; otherwise it returns RESULT_OK to the caller.
 */
public class EditPhotoActivity extends Activity {
    private static final String TAG = "EditPhotoActivity";

    ProgressDialog progressDialog;
    Bitmap originalBitmap;
    Bitmap filteredBitmap;
    final ImageFilters imageFilters = new ImageFilters();
    ImageView photoImage;
    View effectPanel;
    View framePanel;
    boolean saveDirectly;
    /** Filter types of ApplyFilterTask in the order of the filter_names list. */
    final int[] filterItems = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29};
    /**
     * Grid positions index this array, so the adapter's order and onGridItemClick's lookup stay in
     * step.
     */
    final int[] frameIds = {R.drawable.m1, R.drawable.m2, R.drawable.m3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        // False when the extra is absent.
        saveDirectly = getIntent().getBooleanExtra(AppConstants.EDITOR_KEY, false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_pleasewait));
        progressDialog.setCancelable(false);

        photoImage = findViewById(R.id.imgEditPhoto);
        // This reference is taken once at entry; later edits replace AppConstants.photoBitmap but
        // never this field.
        originalBitmap = AppConstants.photoBitmap;
        photoImage.setImageBitmap(originalBitmap);

        ListView effectList = findViewById(R.id.listEffects);
        effectList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.filter_names)));
        effectList.setOnItemClickListener(new FilterItemClickListener(this));
        effectPanel = effectList;

        GridView frameGrid = findViewById(R.id.gridFrames);
        // Converts 80dp to pixels: at density 2.0 each frame cell is 160 px.
        int frameSize = (int) (80 * getResources().getDisplayMetrics().density);
        frameGrid.setAdapter(new FrameGalleryAdapter(this, frameIds, frameSize));
        frameGrid.setOnItemClickListener(new GridItemClickListener(this));
        framePanel = frameGrid;

        findViewById(R.id.btnEffects).setOnClickListener(new ToggleEffectsClickListener(this));
        findViewById(R.id.btnFramesPanel).setOnClickListener(new ToggleFrameClickListener(this));
        findViewById(R.id.btnResetPhoto).setOnClickListener(new ResetPhotoClickListener(this));
        findViewById(R.id.btnSavePhoto).setOnClickListener(new SavePhotoClickListener(this));
        findViewById(R.id.btnBackPhoto).setOnClickListener(new BackClickListener(this));
    }

    /**
     * Each tap starts a separate ApplyFilterTask, with the filter type passed through unchanged.
     */
    void applyFilterItem(int filterType) {
        new ApplyFilterTask(this, filterType).execute();
    }

    /** Draws the chosen frame stretched over a copy of the original photo, as a filter replaces it. */
    void onGridItemClick(int position) {
        // The shared index is updated before drawing, so it names the chosen frame even while the
        // image is being built.
        AppConstants.selectedIndex = position;
        // Canvas needs a mutable bitmap, and copying from originalBitmap means a second frame
        // replaces the first instead of drawing over it.
        Bitmap framed = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Drawable frame = getResources().getDrawable(frameIds[position], getTheme());
        // Bounds match the photo, so the frame is stretched to the photo's size whatever its own
        // proportions.
        frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
        frame.draw(new Canvas(framed));
        AppConstants.photoBitmap = framed;
        photoImage.setImageBitmap(framed);
    }

    /** Writes bitmap as Image_<millis>.jpg into the app's picture folder. */
    void saveImage(Bitmap bitmap) {
        // Uses shared external storage when it is mounted, otherwise the app's private files
        // directory; both get a folder named after app_name.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name))
                : new File(getFilesDir(), getString(R.string.app_name));
        // If the folder cannot be made, opening the stream below throws and the error is only
        // logged.
        dir.mkdirs();
        // Example: a save at millis 1000 writes Image_1000.jpg; two saves in the same millisecond
        // target the same file.
        File file = new File(dir, "Image_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // currentPath keeps its earlier value when opening the file throws.
            AppConstants.currentPath = file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cannot save image", e);
        }
    }
}
