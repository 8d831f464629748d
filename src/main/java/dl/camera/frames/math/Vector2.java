/*
 * Holds a mutable float pair. Static helpers return new vectors, while instance methods change the
 * vector in place and return it for chaining. It also carries a Base64-to-text helper.
 */
package dl.camera.frames.math;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

// Simple 2-dimensional vector helper class.

public class Vector2
{
    private float x;
    private float y;

    public Vector2()
    {
        ;
    }
    public Vector2(Vector2 v)
    {
        this.x = v.x;
        this.y = v.y;
    }
    public Vector2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public static Vector2 normalized(Vector2 v)
    {
        float length = v.length();
        return
                length == 0
                        ? new Vector2()
                        : new Vector2(v.x / length, v.y / length);

    }

    /**
     * Argument order is end then start: subtract(b, a) gives b minus a.
     */
    public static Vector2 subtract(Vector2 v1, Vector2 v0)
    {
        return new Vector2(v1.x - v0.x, v1.y - v0.y);
    }

    public static float distance(Vector2 v1, Vector2 v0)
    {
        return Vector2.subtract(v1, v0).length();
    }

    public static float angleBetween(Vector2 v0, Vector2 v1)
    {
        // A zero-length input becomes the zero vector, and atan2(0, 0) is 0, so its angle counts
        // as zero.
        v0 = Vector2.normalized(v0);
        v1 = Vector2.normalized(v1);
        double angle0 = Math.atan2(v1.y, v1.x);
        double angle1 = Math.atan2(v0.y, v0.x);
        // The result is the angle of v1 minus the angle of v0. It is not wrapped, so it can lie
        // anywhere between -2π and 2π.
        return (float) (angle0 - angle1);
    }

    public float getX()
    {
        return x;
    }
    public float getY()
    {
        return y;
    }
    public float length()
    {
        return (float) Math.sqrt(x * x + y * y);
    }
    public Vector2 copyFrom(Vector2 other)
    {
        this.x = other.getX();
        this.y = other.getY();
        return this;
    }

    public Vector2 setXY(float x, float y)
    {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 add(Vector2 added)
    {
        x += added.getX();
        y += added.getY();
        return this;
    }

    @Override
    public String toString()
    {
        return String.format("(%.4f, %.4f)", x, y);
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. Malformed Base64 makes decode
     * throw IllegalArgumentException, which this method does not catch.
     */
    public static String decodeBase64(String urlString) {
        byte[] byteArray = Base64.decode(urlString, Base64.DEFAULT);
        String text = "";
        try {
            text = new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }
}
