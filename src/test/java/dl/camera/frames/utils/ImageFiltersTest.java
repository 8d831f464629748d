/*
 * Checks ImageFilters by building tiny ARGB_8888 bitmaps from known colours, running one filter
 * and reading single pixels back against exact or bounded values. Robolectric's runner provides
 * Bitmap and Color off a device.
 */
package dl.camera.frames.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the editor's filters, on small pictures of known pixels. */
@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {
    final ImageFilters filters = new ImageFilters();

    /**
     * Fills rows left to right from colors, with height colors.length / width, so a trailing
     * partial row is dropped rather than overrunning the array.
     */
    static Bitmap of(int width, int... colors) {
        return Bitmap.createBitmap(colors, width, colors.length / width, Bitmap.Config.ARGB_8888);
    }

    /**
     * Five by five, so the centre pixel (2,2) has neighbours two deep on every side.
     */
    static Bitmap uniform(int color) {
        int[] colors = new int[25];
        java.util.Arrays.fill(colors, color);
        return of(5, colors);
    }

    @Test
    public void channelFiltersMapEachChannelAndKeepAlpha() {
        Bitmap src = of(2, Color.RED, Color.rgb(100, 150, 200));
        assertEquals(Color.CYAN, filters.invert(src).getPixel(0, 0));
        assertEquals(Color.rgb(155, 105, 55), filters.invert(src).getPixel(1, 0));
        assertEquals(128, Color.alpha(filters.invert(of(1, Color.argb(128, 0, 0, 0))).getPixel(0, 0)));
        assertEquals(Color.rgb(141, 141, 141), filters.grayscale(src).getPixel(1, 0));
        assertEquals(Color.rgb(100, 0, 0), filters.colorFilter(src, 255, 0, 0).getPixel(1, 0));
        // Adding 80 gives 180, 230 and 280, and the blue channel clamps to 255.
        assertEquals(Color.rgb(180, 230, 255), filters.adjustBrightness(src, 80).getPixel(1, 0));
        // Each channel rounds down to a multiple of 64: 100 to 64, 150 to 128, 200 to 192.
        assertEquals(Color.rgb(64, 128, 192), filters.reduceColorDepth(src, 64).getPixel(1, 0));
        // Only green changes: 150 doubled would be 300, so it clamps to 255.
        assertEquals(Color.rgb(100, 255, 200), filters.boost(src, 2, 1f).getPixel(1, 0));
        assertEquals(Color.rgb(48, 193, 255), filters.adjustContrast(src, 70).getPixel(1, 0));
        int brighter = filters.gamma(src, 1.8, 1.8, 1.8).getPixel(1, 0);
        assertTrue(Color.red(brighter) > 100 && Color.blue(brighter) > 200 && Color.blue(brighter) < 255);
        // The expected pixel equals the source ANDed bitwise with cyan, which zeroes red.
        assertEquals(Color.rgb(0, 150, 200), filters.shade(src, Color.CYAN).getPixel(1, 0));
    }

    @Test
    public void colourMatricesToneGreyAndTurnHue() {
        Bitmap src = of(2, Color.rgb(100, 150, 200), Color.rgb(120, 120, 120));
        assertEquals(Color.rgb(156, 147, 142), filters.sepiaToning(src, 10, 1.5, 0.6, 0.12).getPixel(0, 0));
        // A grey pixel has no hue, so full saturation and the hue turn below both leave
        // 120,120,120 unchanged.
        assertEquals(Color.rgb(120, 120, 120), filters.saturation(src, 100).getPixel(1, 0));
        int saturated = filters.saturation(src, 100).getPixel(0, 0);
        assertTrue(Color.blue(saturated) - Color.red(saturated) > 100);
        int turned = filters.tint(src, 180).getPixel(0, 0);
        assertTrue(Color.red(turned) > Color.blue(turned));
        assertEquals(Color.rgb(120, 120, 120), filters.tint(src, 100).getPixel(1, 0));
    }

    @Test
    public void convolutionsKeepFlatAreasAndWorkOnEdges() {
        Bitmap flat = uniform(Color.rgb(90, 90, 90));
        assertEquals(Color.rgb(90, 90, 90), filters.blur(flat).getPixel(2, 2));
        assertEquals(Color.rgb(90, 90, 90), filters.sharpen(flat).getPixel(2, 2));
        assertEquals(Color.rgb(90, 90, 90), filters.meanRemoval(flat).getPixel(2, 2));
        // On a flat area these two filters give a fixed grey, 127 and 95, rather than the input
        // 90.
        assertEquals(Color.rgb(127, 127, 127), filters.emboss(flat).getPixel(2, 2));
        assertEquals(Color.rgb(95, 95, 95), filters.engrave(flat).getPixel(2, 2));

        Bitmap edge = of(3, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE,
                Color.BLACK, Color.BLACK, Color.WHITE);
        // 63 is 255/4 truncated, so the white right column carries a quarter of the weight at
        // (1,1).
        assertEquals(Color.rgb(63, 63, 63), filters.blur(edge).getPixel(1, 1));
        assertEquals(Color.BLACK, filters.meanRemoval(edge).getPixel(1, 1));
        // (2,1) lies on the right border, so this checks that border pixels are still filtered and
        // clamp at white.
        assertEquals(Color.WHITE, filters.sharpen(edge).getPixel(2, 1));
    }

    @Test
    public void shapeAndThresholdFiltersClearOrDarkenOnlyTheirPixels() {
        Bitmap src = uniform(Color.rgb(200, 200, 200));
        Bitmap round = filters.roundCorners(src, 5);
        // The corner becomes 0, which is fully transparent, not opaque black.
        assertEquals(0, round.getPixel(0, 0));
        assertEquals(Color.rgb(200, 200, 200), round.getPixel(2, 2));
        Bitmap mixed = of(2, Color.rgb(90, 90, 90), Color.rgb(110, 110, 110));
        // The threshold lies between 90 and 110, so the darker pixel goes black and the lighter
        // one keeps its colour.
        assertEquals(Color.BLACK, filters.blackFilter(mixed, 1).getPixel(0, 0));
        assertEquals(Color.rgb(110, 110, 110), filters.blackFilter(mixed, 1).getPixel(1, 0));
        int noisy = filters.addNoise(src).getPixel(1, 1);
        // Equal red and blue show that the same noise goes to every channel, so grey stays grey
        // within 48 of 200.
        assertEquals(Color.red(noisy), Color.blue(noisy));
        assertTrue(Math.abs(Color.red(noisy) - 200) <= 48);
    }
}
