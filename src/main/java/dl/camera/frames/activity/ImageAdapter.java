/*
 * Feeds a RecyclerView of library thumbnails from a list of file paths and tracks multi-selection.
 * ImageScanTask fills paths through clearPaths and addPath. bindItem loads each thumbnail with
 * Glide, and the listeners it attaches route taps back to LibraryActivity. Selection is keyed by
 * adapter position, so it refers to positions, not to paths.
 */
package dl.camera.frames.activity;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import dl.camera.frames.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
    final LibraryActivity activity;
    List<String> paths = new ArrayList<>();
    /**
     * Holds only true entries, because toggleSelection deletes a key rather than storing false, so
     * size() is the number of selected positions.
     */
    private SparseBooleanArray selectedItems;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ImageViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return createHolder(viewGroup,viewType);
    }

    public ImageAdapter(LibraryActivity activity) {
        super();
        this.selectedItems = new SparseBooleanArray();
        this.activity=activity;
    }


    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.library_grid_item,parent,false);
        return new ImageViewHolder(this,view);
    }

    public void bindItem(ImageViewHolder holder,int position){
        // This is set on every bind, because a recycled view may still carry the activated state
        // of the item it showed before.
        holder.itemView.setActivated(selectedItems.get(position, false));
        String path=new File(paths.get(position)).getAbsolutePath();
        Glide.with(activity.getApplicationContext()).load("file://"+path).centerCrop().crossFade()
                .placeholder(R.drawable.ic_stub).into(holder.imageView);
        // New listeners are attached on each bind; the click listener keeps this holder so it can
        // read the current adapter position at click time.
        holder.itemView.setOnClickListener(new ItemClickListener(this,holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this));
    }
    /**
     * Adds without notifying; ImageScanTask calls notifyDataSetChanged once, when the scan ends.
     */
    void addPath(String item){
        paths.add(item);
    }
    void clearPaths(){
        paths.clear();
    }
    public void removeAt(int position) {
        paths.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }



    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<Integer>(selectedItems.size());
        // SparseBooleanArray keeps its keys sorted, so positions come out in ascending order.
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }
}
