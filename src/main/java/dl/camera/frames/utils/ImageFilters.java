/*
 * Applies colour and pixel effects by copying a bitmap's pixels into a packed ARGB int array,
 * rewriting the red, green and blue bytes, and wrapping the array in a new bitmap of the source
 * size. Per-channel effects build 256-entry tables once and map every pixel through them.
 * Colour-mixing effects go through a 3x4 matrix and neighbourhood effects through a 3x3 kernel.
 * Every path rounds and clamps to 0..255 and copies alpha from the source pixel.
 */
package dl.camera.frames.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Pixel filters for the photo editor. Every method leaves src untouched and returns a new
 * ARGB_8888 bitmap; alpha is kept (roundCorners clears it only outside the corners).
 */
public class ImageFilters {

    private static int[] pixels(Bitmap src) {
        // Row-major with a stride equal to the width, so pixel (x, y) sits at index y * width + x.
        int[] p = new int[src.getWidth() * src.getHeight()];
        src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return p;
    }

    private static Bitmap toBitmap(Bitmap src, int[] p) {
        return Bitmap.createBitmap(p, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static int clamp(double v) {
        // Clamps first and rounds to the nearest integer otherwise, so -3 gives 0, 300 gives 255
        // and 17.5 gives 18.
        return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
    }

    /** Channel lookup table: i * mul + add, clamped to 0..255. */
    private static int[] table(double mul, double add) {
        int[] t = new int[256];
        for (int i = 0; i < 256; i++) t[i] = clamp(i * mul + add);
        return t;
    }

    /** Maps each channel through its own 256-entry table. */
    private static Bitmap lut(Bitmap src, int[] r, int[] g, int[] b) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            // Each table entry lies in 0..255, so the three shifted bytes never overlap each other
            // or the kept alpha byte.
            p[i] = (c & 0xFF000000) | r[(c >> 16) & 0xFF] << 16 | g[(c >> 8) & 0xFF] << 8 | b[c & 0xFF];
        }
        return toBitmap(src, p);
    }

    /** Applies a 3x4 colour matrix (rows r, g, b; the fourth column is an offset). */
    private static Bitmap matrix(Bitmap src, double... m) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i], r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            p[i] = (c & 0xFF000000)
                    | clamp(m[0] * r + m[1] * g + m[2] * b + m[3]) << 16
                    | clamp(m[4] * r + m[5] * g + m[6] * b + m[7]) << 8
                    | clamp(m[8] * r + m[9] * g + m[10] * b + m[11]);
        }
        return toBitmap(src, p);
    }

    /** 3x3 convolution of the colour channels; edge pixels repeat the border. */
    private static Bitmap convolve(Bitmap src, int[] k, int factor, int offset) {
        int w = src.getWidth(), h = src.getHeight();
        // Results go to a separate array so that later pixels still read their original
        // neighbours.
        int[] p = pixels(src), out = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0;
                for (int j = 0; j < 9; j++) {
                    // Neighbour j sits at column offset j % 3 - 1 and row offset j / 3 - 1, and
                    // coordinates are clamped into the image.
                    int xx = Math.min(w - 1, Math.max(0, x + j % 3 - 1));
                    int yy = Math.min(h - 1, Math.max(0, y + j / 3 - 1));
                    int c = p[yy * w + xx];
                    r += k[j] * ((c >> 16) & 0xFF);
                    g += k[j] * ((c >> 8) & 0xFF);
                    b += k[j] * (c & 0xFF);
                }
                // Sums are divided by factor with integer division before the offset is added.
                // Kernels whose weights sum to factor leave flat areas unchanged (blur 16/16,
                // sharpen 3/3), while zero-sum kernels turn flat areas into the offset grey
                // (emboss 127, engrave 95).
                out[y * w + x] = (p[y * w + x] & 0xFF000000) | clamp(r / factor + offset) << 16
                        | clamp(g / factor + offset) << 8 | clamp(b / factor + offset);
            }
        }
        return toBitmap(src, out);
    }

    public Bitmap invert(Bitmap src) {
        int[] t = table(-1, 255);
        return lut(src, t, t, t);
    }

    /** Multiplies one channel (1 red, 2 green, 3 blue) by 1 + percent. */
    public Bitmap boost(Bitmap src, int type, float percent) {
        int[] id = table(1, 0), t = table(1 + percent, 0);
        // A type other than 1, 2 or 3 gives three identity tables and leaves the image unchanged;
        // percent 0.5 multiplies the chosen channel by 1.5.
        return lut(src, type == 1 ? t : id, type == 2 ? t : id, type == 3 ? t : id);
    }

    public Bitmap adjustBrightness(Bitmap src, int value) {
        int[] t = table(1, value);
        return lut(src, t, t, t);
    }

    /** Scales each channel by its factor / 255. */
    public Bitmap colorFilter(Bitmap src, double red, double green, double blue) {
        return lut(src, table(red / 255, 0), table(green / 255, 0), table(blue / 255, 0));
    }

    /** Rounds each channel down to a multiple of bitOffset. */
    public Bitmap reduceColorDepth(Bitmap src, int bitOffset) {
        int[] t = new int[256];
        // bitOffset 64 maps 200 to 192; bitOffset 0 throws ArithmeticException.
        for (int i = 0; i < 256; i++) t[i] = i / bitOffset * bitOffset;
        return lut(src, t, t, t);
    }

    /** Stretches channels around mid-grey by ((100 + value) / 100)^2. */
    public Bitmap adjustContrast(Bitmap src, double value) {
        // value 0 gives k = 1 and an identity table. value 100 gives k = 4 and an offset of
        // -382.5, so 100 becomes 18 and 128 becomes 130.
        double k = Math.pow((100 + value) / 100, 2);
        int[] t = table(k, 127.5 * (1 - k));
        return lut(src, t, t, t);
    }

    public Bitmap emboss(Bitmap src) {
        return convolve(src, new int[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
    }

    public Bitmap engrave(Bitmap src) {
        return convolve(src, new int[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    public Bitmap sharpen(Bitmap src) {
        return convolve(src, new int[]{0, -2, 0, -2, 11, -2, 0, -2, 0}, 3, 0);
    }

    public Bitmap meanRemoval(Bitmap src) {
        return convolve(src, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    /** Gaussian 3x3 blur. */
    public Bitmap blur(Bitmap src) {
        return convolve(src, new int[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    /** Luminance grey: all three channels get 0.299 r + 0.587 g + 0.114 b. */
    public Bitmap grayscale(Bitmap src) {
        return sepiaToning(src, 0, 0, 0, 0);
    }

    /** Per-channel gamma correction: c = 255 * (c / 255)^(1 / gamma). */
    public Bitmap gamma(Bitmap src, double red, double green, double blue) {
        int[][] t = new int[3][256];
        double[] gm = {red, green, blue};
        // A gamma above 1 brightens the mid tones: with 2, 64 becomes 255 * (64 / 255)^0.5 ≈ 128,
        // while 0 and 255 stay put.
        for (int c = 0; c < 3; c++)
            for (int i = 0; i < 256; i++) t[c][i] = clamp(255 * Math.pow(i / 255.0, 1 / gm[c]));
        return lut(src, t[0], t[1], t[2]);
    }

    /** Makes the pixels outside corner arcs transparent; radius is in tenths of the shorter side. */
    public Bitmap roundCorners(Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        // radius 1 on a 400x300 photo gives r = 30; radius 0 keeps every pixel.
        int r = Math.min(w, h) * radius / 10;
        int[] p = pixels(src);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // dx and dy measure how far a pixel lies past the inner corner square and are 0
                // away from the corners. Only pixels beyond an arc of radius r are cleared: (0, 0)
                // with r 30 gives 900 + 900 > 900.
                int dx = Math.max(0, Math.max(r - x, x - (w - 1 - r)));
                int dy = Math.max(0, Math.max(r - y, y - (h - 1 - r)));
                if (dx * dx + dy * dy > r * r) p[y * w + x] = 0;
            }
        }
        return toBitmap(src, p);
    }

    /** Adds grain: the same random offset in -48..48 to the three channels of each pixel. */
    public Bitmap addNoise(Bitmap src) {
        // Unseeded, so the grain differs on every call.
        Random random = new Random();
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i], n = random.nextInt(97) - 48;
            p[i] = (c & 0xFF000000) | clamp(((c >> 16) & 0xFF) + n) << 16
                    | clamp(((c >> 8) & 0xFF) + n) << 8 | clamp((c & 0xFF) + n);
        }
        return toBitmap(src, p);
    }

    /** Turns pixels whose mean channel is below 100 * level black. */
    public Bitmap blackFilter(Bitmap src, int level) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            // Summing avoids a division: level 1 blackens (90, 90, 100), whose sum is 280, but
            // keeps (100, 100, 100).
            if (((c >> 16) & 0xFF) + ((c >> 8) & 0xFF) + (c & 0xFF) < 300 * level) p[i] = c & 0xFF000000;
        }
        return toBitmap(src, p);
    }

    /** Luminance grey plus depth * factor added to each channel. */
    public Bitmap sepiaToning(Bitmap src, int depth, double red, double green, double blue) {
        // All three output rows use the same grey weights, so depth 0 makes every channel equal.
        return matrix(src, 0.299, 0.587, 0.114, depth * red, 0.299, 0.587, 0.114, depth * green,
                0.299, 0.587, 0.114, depth * blue);
    }

    /** Rotates the hue by degree degrees. */
    public Bitmap tint(Bitmap src, double degree) {
        double c = Math.cos(Math.toRadians(degree)), s = Math.sin(Math.toRadians(degree));
        // degree 0 gives cos 1 and sin 0, which reduces each row to the identity.
        return matrix(src,
                0.213 + c * 0.787 - s * 0.213, 0.715 - c * 0.715 - s * 0.715, 0.072 - c * 0.072 + s * 0.928, 0,
                0.213 - c * 0.213 + s * 0.143, 0.715 + c * 0.285 + s * 0.140, 0.072 - c * 0.072 - s * 0.283, 0,
                0.213 - c * 0.213 - s * 0.787, 0.715 - c * 0.715 + s * 0.715, 0.072 + c * 0.928 + s * 0.072, 0);
    }

    /** Multiplies each channel by the matching channel of color / 255. */
    public Bitmap shade(Bitmap src, int color) {
        return colorFilter(src, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Scales saturation by 1 + level / 100 around the luminance grey. */
    public Bitmap saturation(Bitmap src, int level) {
        double s = 1 + level / 100.0;
        // level 0 gives s = 1 and the identity; level -100 gives s = 0, where every row becomes
        // 0.213, 0.715, 0.072, a grey.
        return matrix(src,
                0.213 + 0.787 * s, 0.715 - 0.715 * s, 0.072 - 0.072 * s, 0,
                0.213 - 0.213 * s, 0.715 + 0.285 * s, 0.072 - 0.072 * s, 0,
                0.213 - 0.213 * s, 0.715 - 0.715 * s, 0.072 + 0.928 * s, 0);
    }
}
