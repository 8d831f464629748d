/*
 * Gives every subclass the shared image loader and an options handler that claims no menu item.
 */
package dl.camera.frames.utils;

import android.app.Activity;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {

    public ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        // Returning false leaves every menu item to the default handling.
        return false;
    }
}
