/* Stand-in for the design library's Snackbar: a dark bar at the foot of the view's FrameLayout. */
package android.support.design.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_LONG = 2750; // milliseconds here

    private final FrameLayout parent;
    private final LinearLayout bar;
    private final Button action;
    private final int duration;

    private Snackbar(FrameLayout parent, CharSequence text, int duration) {
        Context c = parent.getContext();
        this.parent = parent;
        this.duration = duration;
        bar = new LinearLayout(c);
        bar.setBackgroundColor(0xFF323232);
        TextView t = new TextView(c);
        t.setId(c.getResources().getIdentifier("snackbar_text", "id", c.getPackageName()));
        t.setTextColor(0xFFFFFFFF);
        t.setText(text);
        bar.addView(t, new LinearLayout.LayoutParams(0, -2, 1));
        action = new Button(c);
        bar.addView(action);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        while (!(view instanceof FrameLayout)) view = (View) view.getParent();
        return new Snackbar((FrameLayout) view, text, duration);
    }

    /** Clicking the action runs the listener and dismisses the bar. */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        action.setText(text);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            parent.removeView(bar);
        });
        return this;
    }

    public Snackbar f(int color) { action.setTextColor(color); return this; } // action text colour
    public View c() { return bar; }

    /** Show; removed after the duration. */
    public void d() {
        parent.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        bar.postDelayed(() -> parent.removeView(bar), duration);
    }
}
