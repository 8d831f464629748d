/*
 * A long press switches LibraryActivity into selection mode, swaps the title bar for the selection
 * bar and selects the pressed cell.
 */
package dl.camera.frames.activity;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final ImageAdapter adapter;

    ItemLongClickListener(ImageAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.selectionMode = true;
        adapter.activity.titleBar.setVisibility(View.GONE);
        adapter.activity.selectionBar.setVisibility(View.VISIBLE);
        int idx = adapter.activity.recyclerView.getChildAdapterPosition(v);
        adapter.activity.toggleSelection(idx);
        // Returning true consumes the press, so no ordinary click fires after it.
        return true;
    }
}
