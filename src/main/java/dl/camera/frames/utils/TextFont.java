/*
 * Text view that replaces its typeface with an asset font, but only when it is constructed with
 * attributes, as during layout inflation.
 */
package dl.camera.frames.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import dl.camera.frames.Styleables;

public class TextFont extends TextView
{
    public TextFont(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    public TextFont(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFont(attrs);
    }

    public TextFont(Context context)
    {
        super(context);
        applyFont(null);
    }

    private void applyFont(AttributeSet attrs)
    {
        // The Context-only constructor passes null, so views created in code keep the default
        // typeface.
        if (attrs != null)
        {
            TypedArray a = getContext()
                    .obtainStyledAttributes(attrs, Styleables.MyTextView);
            // The font is read from assets anew for each view. The styled attributes are obtained
            // and recycled without being read.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),"BalooBhai-Regular.ttf");
            setTypeface(myTypeface);
            a.recycle();
        }
    }
}
