package dl.camera.frames.math;

import android.view.MotionEvent;

/**
 * Tracks the current and previous positions of a fixed number of pointers.
 */

public class TouchTracker
{

    private final int pointerCount;
    private final Vector2[] pointers;
    private final Vector2[] previousPointers;

    public TouchTracker(int pointerCount)
    {
        this.pointerCount = pointerCount;
        pointers = new Vector2[pointerCount];
        previousPointers = new Vector2[pointerCount];
    }

    /**
     * Returns v1 minus v0. It throws when either is missing, so callers need both pointers
     * present.
     */
    private static Vector2 delta(Vector2 v0, Vector2 v1)
    {
        if (v0 == null || v1 == null)
            throw new RuntimeException("can't do this on nulls");
        return Vector2.subtract(v1, v0);
    }

    public boolean hasPointer(int index)
    {
        return pointers[index] != null;
    }

    public int activeCount()
    {
        int result = 0;
        for (Vector2 pointer : pointers)
            if (pointer != null)
                result++;
        return result;
    }

    /**
     * Zero for a missing pointer, and zero when no previous position exists yet.
     */
    public Vector2 movement(int index)
    {
        if (hasPointer(index))
        {
            Vector2 previous = previousPointers[index] != null ? previousPointers[index] : pointers[index];
            Vector2 movement = Vector2.subtract(pointers[index], previous);
            return movement;
        }
        else
            return new Vector2();
    }

    public Vector2 getPointer(int index)
    {
        return pointers[index] != null ? pointers[index] : new Vector2();
    }

    public Vector2 getPrevious(int index)
    {
        return previousPointers[index] != null ? previousPointers[index] : new Vector2();
    }

    public Vector2 spanBetween(int index0, int index1)
    {
        return delta(pointers[index0], pointers[index1]);
    }

    public Vector2 previousSpan(int index0, int index1)
    {
        // Without both previous positions the current span is used, so scale and rotation do not
        // change.
        return previousPointers[index0] != null && previousPointers[index1] != null
                ? delta(previousPointers[index0], previousPointers[index1])
                : delta(pointers[index0], pointers[index1]);
    }

    public void update(MotionEvent motionEvent)
    {
        // Masking strips the pointer index bits so POINTER_UP is seen for any finger.
        int maskedAction = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (maskedAction == MotionEvent.ACTION_POINTER_UP || maskedAction == MotionEvent.ACTION_UP)
        {
            // The index bits of the action select which slot is cleared.
            int pointerIndex = motionEvent.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            previousPointers[pointerIndex] = pointers[pointerIndex] = null;
        }
        else
        {
            // Each slot below pointerCount is refreshed from the event, and slots at or beyond the
            // event's pointer count are cleared along with their previous positions.
            for (int pointerId = 0; pointerId < pointerCount; pointerId++)
            {
                if (pointerId < motionEvent.getPointerCount()) // Pointer is present
                {
                    int pid = motionEvent.getPointerId(pointerId);
                    Vector2 current = new Vector2(motionEvent.getX(pointerId), motionEvent.getY(pointerId));
                    if (pointers[pid] == null) // Pointer just appeared
                        pointers[pid] = current;
                    else // Pointer is already tracked
                    {
                        // The previous position must be taken before the current one is
                        // overwritten. On the first move after a pointer appears, previous equals
                        // the new sample.
                        if (previousPointers[pid] != null) // Recycle
                            previousPointers[pid].copyFrom(pointers[pid]);
                        else
                            previousPointers[pid] = new Vector2(current);

                        // A jump of 64 or more is not followed; the stored position is kept.
                        if (Vector2.subtract(pointers[pid], current).length() < 64)
                            pointers[pid].copyFrom(current);
                    }
                }
                else
                    previousPointers[pointerId] = pointers[pointerId] = null; // Pointer is absent.
            }
        }
    }
}
