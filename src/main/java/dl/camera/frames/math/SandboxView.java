/*
 * Keeps the bitmap's on-screen pose as a translation, a scale and a rotation. onTouch feeds each
 * event to the tracker first, then counts how many of pointer ids 0 and 1 are down to choose
 * between panning and pinch-and-turn. It then calls invalidate, so onDraw rebuilds the matrix from
 * the new values.
 */
package dl.camera.frames.math;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

// Shows a bitmap that can be moved with one pointer and zoomed and rotated with two.

public class SandboxView extends View implements View.OnTouchListener
{

    private Matrix matrix = new Matrix();
    private Vector2 translation = new Vector2();
    private float scale = 1.0f;
    private float rotation = 0.0f; // radians
    private final Bitmap bitmap;
    private final int bitmapWidth, bitmapHeight;

    /**
     * Only pointer ids 0 and 1 are tracked, so a third finger changes nothing.
     */
    private TouchTracker touchTracker = new TouchTracker(2);
    private boolean centered = false;

    public SandboxView(Context context, Bitmap bitmap)
    {
        super(context);
        this.bitmap = bitmap;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        setOnTouchListener(this);
    }


    private static float toDegrees(float r) { return (float) (r * 180.0 / Math.PI); }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!centered) // Initially center the picture. Can't do this before the view geometry is known
        {
            int width = getWidth();
            int height = getHeight();
            // Translation is where the bitmap's center lands, because onDraw first moves that
            // center to the origin; for a 1080 by 1920 view this is (540, 960).
            translation.setXY(width / 2, height / 2);
            centered = true;
        }
        matrix.reset();
        // The steps pivot on the image center: rotating and scaling after this move turn and grow
        // the picture about its middle rather than its top-left corner.
        matrix.postTranslate(-bitmapWidth / 2.0f, -bitmapHeight / 2.0f); // Image center to origin
        matrix.postRotate(toDegrees(rotation));
        matrix.postScale(scale, scale);
        matrix.postTranslate(translation.getX(), translation.getY());
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent)
    {
        try
        {
            touchTracker.update(motionEvent);
            if (touchTracker.activeCount() == 1)
            {
                // With one finger down, whichever tracked slot holds it is used, and its movement
                // since the last event is added to the translation.
                translation.add(touchTracker.movement(touchTracker.hasPointer(0) ? 0 : 1));
            }
            else if (touchTracker.activeCount() == 2)
            {
                Vector2 span = touchTracker.spanBetween(0, 1);
                Vector2 previousSpan = touchTracker.previousSpan(0, 1);
                float length = span.length();
                float previousLength = previousSpan.length();
                // Scaling is cumulative: fingers 100 apart that move to 150 apart multiply scale
                // by 1.5. A previous distance of zero skips the step, so there is no division by
                // zero.
                if (previousLength != 0)
                    scale *= length / previousLength;
                // angleBetween returns the previous span's angle minus the current one, so
                // subtracting it adds the fingers' turn: a span turning from 0 to 0.1 radians
                // raises rotation by 0.1.
                rotation -= Vector2.angleBetween(span, previousSpan);
            }
            invalidate();
        }
        catch (Throwable t) {}
        // Returning true consumes the event, which keeps later move events for this gesture coming
        // here.
        return true;
    }

}
