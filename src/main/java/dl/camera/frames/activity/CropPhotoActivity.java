/*
 * Loads the image named by the image-path extra, lets the user adjust a crop box over it, and
 * replaces that same file with the cropped JPEG. onCreate decodes the file and wires the buttons.
 * saveCrop cuts bitmap at selectedHighlight's rectangle and posts a ProcessBitmapRunnable to the
 * main-looper handler. That runnable calls processBitmap, which writes the file, sets the result
 * and finishes. selectedHighlight must be set before saveCrop runs, and saveCrop reads the bitmap
 * field as it stands after any rotate or flip.
 */
package dl.camera.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import dl.camera.frames.R;
import dl.camera.frames.crop.CropImageView;
import dl.camera.frames.crop.HighlightView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at the "image-path" extra and writes the result back to that file.
 */
public class CropPhotoActivity extends Activity {
    private static final String TAG = "CropPhotoActivity";
    CropImageView imageView;
    /** The image being cropped; rotate/flip replace it. */
    Bitmap bitmap;
    Handler handler;
    FaceCropTask runFaceDetection;
    boolean detectFaces;
    boolean circleCrop;
    boolean multipleFaces;
    int aspectX;
    int aspectY;
    String imagePath;
    /** The box saveCrop uses; set by FaceDetectRunnable or by touching a box. */
    public HighlightView selectedHighlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        imageView = findViewById(R.id.cropImage);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        // Both are 0 when the caller passes no aspect extras.
        aspectX = intent.getIntExtra("aspectX", 0);
        aspectY = intent.getIntExtra("aspectY", 0);
        // decodeFile returns null for a missing path or an undecodable file.
        bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            finish();
            return;
        }
        imageView.setImageBitmapResetBase(bitmap, true);

        findViewById(R.id.btnCropCancel).setOnClickListener(new CancelCropClickListener(this));
        findViewById(R.id.btnCropSave).setOnClickListener(new CropSaveClickListener(this));
        findViewById(R.id.btnRotateLeft).setOnClickListener(new RotateLeftClickListener(this));
        findViewById(R.id.btnRotateRight).setOnClickListener(new RotateRightClickListener(this));
        findViewById(R.id.btnFlip).setOnClickListener(new FlipHorizontalClickListener(this));

        // Bound to the main looper, so anything posted here runs on the UI thread whichever thread
        // posts it.
        handler = new Handler(Looper.getMainLooper());
        runFaceDetection = new FaceCropTask(this);
        detectFaces = true;
        circleCrop = false;
        // Waits for the UI thread, so it must not run on it.
        new Thread(new CropInvalidateRunnable(this)).start();
    }

    /** Cuts the selected box out of bitmap and hands it to processBitmap on the UI thread. */
    void saveCrop() {
        // The rect is already in bitmap pixels, so it indexes bitmap directly; selectedHighlight
        // must be non-null by now.
        Rect r = selectedHighlight.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        // Removing the boxes clears the overlay from the view before the write and finish.
        imageView.highlightViews.clear();
        imageView.invalidate();
        handler.post(new ProcessBitmapRunnable(this, cropped));
    }

    /** Writes the crop as JPEG over image-path and returns that path. */
    void processBitmap(Bitmap cropped) {
        try {
            // Opening imagePath for output truncates the source file, so the original image is
            // overwritten by the crop at JPEG quality 90.
            FileOutputStream out = new FileOutputStream(imagePath);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The caller gets back the same path it sent, now holding the cropped image.
            setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + imagePath, e);
            // A failed write reports RESULT_CANCELED, but the activity still finishes below.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
