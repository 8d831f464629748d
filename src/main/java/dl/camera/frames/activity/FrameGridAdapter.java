/*
 * Supplies grid cells from the static JSON array FrameActivity.frames, one cell per entry. Each
 * cell is inflated once and reused through a GridItemHolder kept in the view's tag. On every bind,
 * the entry's img_url is read and handed to the activity's imageLoader. The loader's
 * ThumbnailLoadListener and ThumbnailProgressListener receive the same holder, so they update that
 * cell.
 */
package dl.camera.frames.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dl.camera.frames.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameGridAdapter extends BaseAdapter {
    final FrameActivity activity;
    /**
     * Last entry read by getView. It is shared across calls, so it only reflects the most recently
     * bound cell.
     */
    JSONObject currentItem = null;
    String imageUrl;

    public FrameGridAdapter(FrameActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return FrameActivity.frames.length();
    }

    public Object getItem(int position) {
        // Returns null for every position, so item data has to be looked up by position.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final GridItemHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.frame_grid_item, parent, false);
            holder = new GridItemHolder(this);
            assert view != null;
            holder.image = view.findViewById(R.id.image);
            holder.progress = view.findViewById(R.id.progress);
            holder.frameLayout = view.findViewById(R.id.fmFrames);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder from the first inflation, so findViewById
            // is not repeated.
            holder = (GridItemHolder) view.getTag();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Each entry must be an object with an img_url string; a JSONException is logged and the
        // row gets no URL.
        try {
            currentItem = FrameActivity.frames.getJSONObject(position);
            imageUrl = currentItem.getString("img_url");
        } catch (JSONException e) {
            e.printStackTrace();
            imageUrl = null;
        }

        // A null imageUrl from a bad entry is still passed to the loader, along with the
        // holder-bound listeners.
        activity.imageLoader.displayImage(imageUrl, holder.image, activity.displayOptions, new ThumbnailLoadListener(this, holder), new ThumbnailProgressListener(this, holder));
        return view;
    }
}
