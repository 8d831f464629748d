/*
 * Applies the filter item at the tapped position through EditPhotoActivity.applyFilterItem.
 */
package dl.camera.frames.activity;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final EditPhotoActivity activity;

    FilterItemClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            activity.applyFilterItem(activity.filterItems[position]);
        } catch (Exception | OutOfMemoryError e) {

        }
    }
}
