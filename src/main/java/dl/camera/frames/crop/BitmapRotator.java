/*
 * Rotates a whole bitmap through a Matrix passed to Bitmap.createBitmap, with filtering on, so
 * angles that are not right angles are smoothed.
 */
package dl.camera.frames.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapRotator {

    /**
     * Returns a new bitmap turned clockwise by degrees; at +-90 width and height swap.
     */
    public static Bitmap rotate(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
