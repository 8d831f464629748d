/* Stand-in for UIL's SimpleImageLoadingListener. */
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.a.a.b.a.b;

public class d {
    public void a(String imageUri, View view, Bitmap loadedImage) { Log.d("ImageLoader", "loaded " + imageUri); }
    public void a(String imageUri, View view, b failReason) { Log.d("ImageLoader", "failed " + imageUri); }
}
