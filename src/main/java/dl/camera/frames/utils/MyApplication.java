/*
 * Configures the process-wide image loader at application start. Its default display options and
 * cache settings apply to later loads that pass no options of their own.
 */
package dl.camera.frames.utils;

import android.app.Application;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Loaded images are kept in memory and on disk, scaled to exactly the target size, and
        // faded in over 300 milliseconds.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // The shared ImageLoader instance is set up once per process before any activity is created. 100 *
        // 1024 * 1024 is 104857600.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(100 * 1024 * 1024)
                .build();


        // The weak memory cache lets the garbage collector reclaim cached bitmaps. init has to run
        // before getInstance is used to load anything.
        ImageLoader.getInstance().init(config);
    }
}
