/*
 * Displays a bitmap through the base matrix, which fits and centres it in the view, followed by
 * the supplementary matrix of later zoom and pan. Fitting needs the view size, so a bitmap set
 * before the first layout waits in a runnable that onLayout runs, and later size changes refit
 * only the base. center post-translates the supplementary matrix to centre the image or close gaps
 * at the view's edges.
 */
package dl.camera.frames.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image matrix is a base matrix (bitmap fitted and centred in the view) followed
 * by a supplementary matrix (user scale/translation, identity when untouched).
 */
public class ImageViewTouchBase extends ImageView {
    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    /**
     * Reused by getImageViewMatrix, so a matrix it returned is overwritten by the next call.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    protected RotateBitmap displayed;
    /** Bitmap change waiting for the first layout, since the base matrix needs the view size. */
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cleared before running, since the rerun stores a fresh runnable if the width is still
        // zero, and that one must survive until the next layout.
        Runnable pending = onLayoutRunnable;
        onLayoutRunnable = null;
        if (pending != null) {
            pending.run();
        } else if (changed && displayed != null) {
            fitBase(displayed);
            setImageMatrix(getImageViewMatrix());
        }
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
    }

    public void setImageRotateBitmapResetBase(final RotateBitmap bitmap, final boolean resetSupp) {
        if (getWidth() <= 0) {
            onLayoutRunnable = new Runnable() {
                public void run() {
                    setImageRotateBitmapResetBase(bitmap, resetSupp);
                }
            };
            return;
        }
        displayed = bitmap;
        setImageBitmap(bitmap.getBitmap());
        fitBase(bitmap);
        // With resetSupp false, the earlier zoom and pan stay on top of the new base.
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    private void fitBase(RotateBitmap bitmap) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // A 400x300 bitmap in a 240x240 view gets min(0.6, 0.8) = 0.6, shows as 240x180, and is
        // moved down by 30 to centre it.
        float scale = Math.min(getWidth() / w, getHeight() / h);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - w * scale) / 2F, (getHeight() - h * scale) / 2F);
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The supplementary scale; 1 while the user has not zoomed. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Centres the image along the chosen axes when it is smaller than the view, otherwise closes
     * any gap between its edges and the view's.
     */
    public void center(boolean horizontal, boolean vertical) {
        if (displayed == null) {
            return;
        }
        RectF rect = new RectF(0, 0, displayed.getWidth(), displayed.getHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = horizontal ? shift(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? shift(rect.top, rect.bottom, getHeight()) : 0;
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * A span shorter than size is centred: start 10 and end 110 in a 200 view give (200 - 100) / 2
     * - 10 = 40. A longer span is pulled back when its start is past 0 or its end falls short of
     * size, and is otherwise left in place.
     */
    private static float shift(float start, float end, int size) {
        if (end - start < size) {
            return (size - (end - start)) / 2F - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
