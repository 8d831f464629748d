/*
 * Content provider whose only working operation is openFile. Every URI opens the same photo file
 * in a dot-prefixed folder named after the app under internal files storage, creating the folder
 * and file as needed. The other operations return null or 0, and getType always reports JPEG.
 */
package dl.camera.frames.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import dl.camera.frames.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets a camera app write the photo into internal storage when external storage is not mounted:
 * CONTENT_URI opens the same temp photo file that MainActivity and EditFrameActivity read.
 */
public class InternalStorageContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://dl.camera.frames.utils.InternalStorageContentProvider");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File folder = new File(getContext().getFilesDir() + "/." + getContext().getString(R.string.app_name));
        // The mkdirs result is ignored; if the folder still does not exist, the open below throws
        // FileNotFoundException.
        folder.mkdirs();
        File photo = new File(folder, AppConstants.PHOTO_FILE_NAME);
        // MODE_CREATE is added to the caller's mode so that a write open creates the file on first
        // use.
        return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
