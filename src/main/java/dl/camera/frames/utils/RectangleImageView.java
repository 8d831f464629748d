/*
 * Forces the image view to the width it is offered and to a height of two thirds of that width,
 * whatever height the parent asks for.
 */
package dl.camera.frames.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectangleImageView extends ImageView {

    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public RectangleImageView(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sectionWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division rounds down: a width of 300 gives 200, and a width of 100 gives 66.
        int sectionHeight = sectionWidth * 2 / 3;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(sectionWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(sectionHeight, MeasureSpec.EXACTLY));
    }
}
