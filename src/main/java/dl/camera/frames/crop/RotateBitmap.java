/*
 * Holds the bitmap the crop view shows and reports its size; the getters call straight through to
 * the bitmap, so a null bitmap makes them throw.
 */
package dl.camera.frames.crop;

import android.graphics.Bitmap;

/**
 * The bitmap an ImageViewTouchBase shows; rotation is already applied by BitmapRotator.
 */
public class RotateBitmap {
    private final Bitmap bitmap;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
