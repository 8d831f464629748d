/*
 * Exposes the generated MyTextView attribute array from R as a public constant.
 */
package dl.camera.frames;

/**
 * The app's own styleables, as aapt declares them in R.
 */
public final class Styleables {
    public static final int[] MyTextView = R.styleable.MyTextView;
}
