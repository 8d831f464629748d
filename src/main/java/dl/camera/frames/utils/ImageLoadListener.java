package dl.camera.frames.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f.d;

class ImageLoadListener extends d {
    final RemoteConfigTask owner;

    ImageLoadListener(RemoteConfigTask owner){
        this.owner = owner;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {

    }
}
