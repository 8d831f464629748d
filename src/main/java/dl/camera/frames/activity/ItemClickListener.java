/*
 * Handles a tap on a library cell. Outside selection mode, it stores the tapped image's path from
 * activity.imagePaths in AppConstants.currentPath and opens ShareActivity, which reads that path.
 * In selection mode, it toggles the cell's selection.
 */
package dl.camera.frames.activity;

import android.content.Intent;
import android.view.View;

import dl.camera.frames.utils.AppConstants;

class ItemClickListener implements View.OnClickListener {

    final ImageAdapter adapter;
    final ImageViewHolder holder;

    ItemClickListener(ImageAdapter adapter,ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!adapter.activity.selectionMode) {
                AppConstants.currentPath = adapter.activity.imagePaths[holder.getAdapterPosition()];
                Intent i = new Intent(adapter.activity.getApplicationContext(),ShareActivity.class);
                adapter.activity.startActivity(i);
            } else {
                int idx = adapter.activity.recyclerView.getChildAdapterPosition(v);
                adapter.activity.toggleSelection(idx);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
