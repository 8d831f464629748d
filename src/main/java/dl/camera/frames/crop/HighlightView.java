/*
 * Holds one crop rectangle in bitmap coordinates together with a copy of the owner's image matrix.
 * The matrix maps the rectangle to screen space for drawing and hit tests, and its inverse maps
 * finger drags back. setup must run before drawing, because it sets the image bounds, the box, the
 * shape and the aspect used by the aspect lock. getHit classifies a touch as edges or MOVE,
 * handleMotion turns the screen delta into bitmap units and moves or resizes the box, and
 * getCropRect rounds the box for cropping.
 */
package dl.camera.frames.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * A crop box kept in image (bitmap pixel) coordinates and drawn through the image matrix.
 */
public class HighlightView {
    /**
     * The grow values are bits, so a corner combines two of them, for example GROW_LEFT | GROW_TOP
     * = 5; MOVE stands alone.
     */
    public static final int GROW_NONE = 0;
    public static final int GROW_LEFT = 1;
    public static final int GROW_RIGHT = 2;
    public static final int GROW_TOP = 4;
    public static final int GROW_BOTTOM = 8;
    public static final int MOVE = 16;

    private final View owner;
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean circle;
    private boolean maintainAspect;
    private float aspect;
    private boolean focused;

    public HighlightView(View owner) {
        this.owner = owner;
        density = owner.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x88000000);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // A 2dp stroke converted to pixels by the screen density.
        outlinePaint.setStrokeWidth(2F * density);
    }

    public void setup(Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        matrix.set(imageMatrix);
        this.imageRect.set(imageRect);
        this.cropRect.set(cropRect);
        this.circle = circle;
        this.maintainAspect = maintainAspect;
        // Aspect comes from the initial box: 300 by 200 gives 1.5, and the aspect lock keeps it.
        aspect = cropRect.width() / cropRect.height();
    }

    /** Follows the owner's image matrix after a layout or bitmap change. */
    void setMatrix(Matrix imageMatrix) {
        matrix.set(imageMatrix);
    }

    public void setFocus(boolean focus) {
        focused = focus;
    }

    /** The box in bitmap pixels. */
    public Rect getCropRect() {
        // Each edge rounds on its own: a left of 10.4 becomes 10, and 10.5 becomes 11.
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
                Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    private RectF screenRect(RectF rect) {
        RectF r = new RectF();
        matrix.mapRect(r, rect);
        return r;
    }

    public void draw(Canvas canvas) {
        Path path = new Path();
        RectF r = screenRect(cropRect);
        if (circle) {
            path.addOval(r, Path.Direction.CW);
        } else {
            path.addRect(r, Path.Direction.CW);
        }
        if (focused) {
            canvas.save();
            // The DIFFERENCE clip darkens everything outside the box, and only the focused box
            // does this.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPaint(dimPaint);
            canvas.restore();
        }
        outlinePaint.setColor(focused ? 0xFFFF8A00 : 0xFFFFFFFF);
        canvas.drawPath(path, outlinePaint);
    }

    /** Which edges (or MOVE, or GROW_NONE) a touch at screen point x, y grabs. */
    public int getHit(float x, float y) {
        RectF r = screenRect(cropRect);
        // 20dp of touch tolerance; at density 3 an edge grabs within 60 px.
        float slop = 20F * density;
        boolean withinY = y >= r.top - slop && y < r.bottom + slop;
        boolean withinX = x >= r.left - slop && x < r.right + slop;
        int edge = GROW_NONE;
        // Left is tested before right, so on a box narrower than the slop a touch near both edges
        // grabs the left one.
        if (withinY && Math.abs(x - r.left) < slop) {
            edge |= GROW_LEFT;
        } else if (withinY && Math.abs(x - r.right) < slop) {
            edge |= GROW_RIGHT;
        }
        if (withinX && Math.abs(y - r.top) < slop) {
            edge |= GROW_TOP;
        } else if (withinX && Math.abs(y - r.bottom) < slop) {
            edge |= GROW_BOTTOM;
        }
        // MOVE applies only when no edge was grabbed and the point lies inside the mapped box.
        if (edge == GROW_NONE && r.contains(x, y)) {
            edge = MOVE;
        }
        return edge;
    }

    /** Applies a screen-pixel drag to the grabbed edges, keeping the box inside the image. */
    public void handleMotion(int edge, float dx, float dy) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] d = {dx, dy};
        // mapVectors ignores translation, so only scale applies: with the image shown at 2x, a 40
        // px drag becomes 20 bitmap pixels.
        inverse.mapVectors(d);
        if (edge == MOVE) {
            cropRect.offset(d[0], d[1]);
            // Pushes the box back if it crossed the left or top image edge: a left of -5 is offset
            // by +5.
            cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
            // Then pulls it back across the right or bottom edge, so a move never changes the box
            // size.
            cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        } else if (edge != GROW_NONE) {
            growBy(edge, d[0], d[1]);
        }
        owner.invalidate();
    }

    private void growBy(int edge, float dx, float dy) {
        // Positive means larger: dragging the left edge left gives a negative dx, which becomes a
        // positive dw.
        float dw = (edge & GROW_LEFT) != 0 ? -dx : (edge & GROW_RIGHT) != 0 ? dx : 0;
        float dh = (edge & GROW_TOP) != 0 ? -dy : (edge & GROW_BOTTOM) != 0 ? dy : 0;
        if (maintainAspect) {
            // The larger change wins. Example: with aspect 1.5, dw 30 and dh 10, 30 >= 15, so dh
            // becomes 20.
            if (dh == 0 || dw != 0 && Math.abs(dw) >= Math.abs(dh * aspect)) {
                dh = dw / aspect;
            } else {
                dw = dh * aspect;
            }
        }
        RectF r = new RectF(cropRect);
        // An edge that is not grabbed grows on both sides, keeping the box centred on that axis.
        if ((edge & GROW_LEFT) != 0) {
            r.left -= dw;
        } else if ((edge & GROW_RIGHT) != 0) {
            r.right += dw;
        } else {
            r.inset(-dw / 2F, 0);
        }
        if ((edge & GROW_TOP) != 0) {
            r.top -= dh;
        } else if ((edge & GROW_BOTTOM) != 0) {
            r.bottom += dh;
        } else {
            r.inset(0, -dh / 2F);
        }
        // A free box is clipped to the image. A locked box is not clipped, because clipping could
        // break its ratio; the contains check below rejects it instead.
        if (!maintainAspect) {
            r.intersect(imageRect);
        }
        RectF s = screenRect(r);
        float min = 25F * density;
        // The change is rejected whole if the box would be under 25dp on screen on either side or
        // would leave the image.
        if (s.width() >= min && s.height() >= min && imageRect.contains(r)) {
            cropRect.set(r);
        }
    }
}
