/*
 * Sizes the relative layout at the width it is offered and at two thirds of that width for its
 * height, then lays out its children within that rectangle.
 */
package dl.camera.frames.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public SquareLayout(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sectionWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 600 gives a height of 400, and any height the parent requested is ignored.
        int sectionHeight = sectionWidth * 2 / 3;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(sectionWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(sectionHeight, MeasureSpec.EXACTLY));
    }
}
