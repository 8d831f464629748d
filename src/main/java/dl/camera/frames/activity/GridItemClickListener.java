/*
 * Forwards a grid tap to EditPhotoActivity.onGridItemClick with only the tapped position. The view
 * and the row id are ignored.
 */
package dl.camera.frames.activity;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final EditPhotoActivity activity;

    GridItemClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onGridItemClick(position);
    }
}
