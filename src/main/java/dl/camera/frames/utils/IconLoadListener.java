/*
 * Image-loader listener holding the RemoteConfigTask passed to its constructor; its completion
 * callback leaves the loaded bitmap and view untouched.
 */
package dl.camera.frames.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class IconLoadListener extends SimpleImageLoadingListener {
    final RemoteConfigTask owner;

    IconLoadListener(RemoteConfigTask owner){
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }
}
