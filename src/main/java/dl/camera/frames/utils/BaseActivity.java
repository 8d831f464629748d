package dl.camera.frames.utils;

import android.app.Activity;
import android.view.MenuItem;

import com.a.a.b.g_2;

public abstract class BaseActivity extends Activity {

    public g_2 imageLoader = g_2.a();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled, and returning false lets normal menu processing continue.
        switch (item.getItemId()) {
        }
        return false;
    }
}
