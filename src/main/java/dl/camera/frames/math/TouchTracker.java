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
            return Vector2.subtract(pointers[index], previous);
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
            // The id of the pointer at the action's index selects which slot is cleared.
            int pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
            if (pointerId < pointerCount)
                previousPointers[pointerId] = pointers[pointerId] = null;
        }
        else
        {
            // Each slot is refreshed from the pointer with its id, and a slot whose id is absent
            // from the event is cleared along with its previous position.
            for (int pointerId = 0; pointerId < pointerCount; pointerId++)
            {
                int pointerIndex = motionEvent.findPointerIndex(pointerId);
                if (pointerIndex >= 0) // Pointer is present
                {
                    Vector2 current = new Vector2(motionEvent.getX(pointerIndex), motionEvent.getY(pointerIndex));
                    if (pointers[pointerId] == null) // Pointer just appeared
                        pointers[pointerId] = current;
                    else // Pointer is already tracked
                    {
                        // The previous position must be taken before the current one is
                        // overwritten. On the first move after a pointer appears, previous equals
                        // the new sample.
                        if (previousPointers[pointerId] != null) // Recycle
                            previousPointers[pointerId].copyFrom(pointers[pointerId]);
                        else
                            previousPointers[pointerId] = new Vector2(current);

                        // A jump of 64 or more is not followed; the stored position is kept.
                        if (Vector2.subtract(pointers[pointerId], current).length() < 64)
                            pointers[pointerId].copyFrom(current);
                    }
                }
                else
                    previousPointers[pointerId] = pointers[pointerId] = null; // Pointer is absent.
            }
        }
    }
}
