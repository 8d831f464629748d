/*
 * Draws each HighlightView over the image and routes touches to them. Every box shares the view's
 * image matrix: addHighlightView and setImageMatrix push it into the boxes so their bitmap-space
 * rectangles map to screen space. A down event picks the first box whose getHit is not GROW_NONE
 * and remembers the grabbed edge. Move events pass that box the finger's change since the last
 * event, and any other action ends the drag. A hit casts the context to CropPhotoActivity, so the
 * view must be hosted by that activity.
 */
package dl.camera.frames.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import dl.camera.frames.activity.CropPhotoActivity;

import java.util.ArrayList;

/**
 * Shows the image with its crop boxes; a press inside a box drags it, a press on an edge resizes it.
 */
public class CropImageView extends ImageViewTouchBase {
    public final ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();
    private HighlightView motionHighlight;
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHighlightView(HighlightView hv) {
        hv.setMatrix(getImageMatrix());
        highlightViews.add(hv);
        invalidate();
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        for (HighlightView hv : highlightViews) {
            hv.setMatrix(getImageMatrix());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (HighlightView hv : highlightViews) {
                    int edge = hv.getHit(x, y);
                    // Boxes are tried in list order, so where boxes overlap the earlier one wins.
                    if (edge != HighlightView.GROW_NONE) {
                        motionHighlight = hv;
                        motionEdge = edge;
                        // The touched box becomes the one saveCrop uses (matters with several faces).
                        for (HighlightView other : highlightViews) {
                            other.setFocus(other == hv);
                        }
                        ((CropPhotoActivity) getContext()).selectedHighlight = hv;
                        invalidate();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began outside every box moves nothing.
                if (motionHighlight != null) {
                    motionHighlight.handleMotion(motionEdge, x - lastX, y - lastY);
                }
                break;
            default:
                motionHighlight = null;
                break;
        }
        // Updated on every event, so the first move after a down measures from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
