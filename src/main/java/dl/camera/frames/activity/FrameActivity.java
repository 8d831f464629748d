/*
 * Shows the frames listed in EditFrameActivity's JSON array as a grid and, when one is tapped,
 * loads its img_url image through the inherited imageLoader. FrameLoadListener then hands the
 * bitmap back and closes the screen. onCreate copies the array into a static field, so the grid
 * adapter and selectFrame read the same data.
 */
package dl.camera.frames.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dl.camera.frames.R;
import dl.camera.frames.utils.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Grid of downloadable frames; picking one loads the full image and returns it to
 * EditFrameActivity through AppConstants.editedBitmap.
 */
public class FrameActivity extends BaseActivity {
    static JSONArray frames;
    DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        frames = EditFrameActivity.frameArray;
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        GridView grid = findViewById(R.id.gridFrameList);
        grid.setAdapter(new FrameGridAdapter(this));
        grid.setOnItemClickListener(new FrameItemClickListener(this));
        findViewById(R.id.imgFrameBack).setOnClickListener(new FrameBackClickListener(this));
    }

    void selectFrame(int position) {
        try {
            // A position past the array or an entry without img_url throws JSONException, which is
            // only printed, so the tap does nothing.
            String url = frames.getJSONObject(position).getString("img_url");
            imageLoader.loadImage(url, new FrameLoadListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
