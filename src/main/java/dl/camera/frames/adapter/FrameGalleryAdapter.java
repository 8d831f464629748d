/*
 * Supplies square image cells for a Gallery widget, one cell per drawable resource id in the given
 * array. Each call builds a new ImageView of frameSize by frameSize pixels with center-crop
 * scaling and ignores any recycled view. Both the item and its id are simply the position.
 */
package dl.camera.frames.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class FrameGalleryAdapter extends BaseAdapter {

	private Context context;
	private int[] frameIds = null;
	private int frameSize;

	public FrameGalleryAdapter(Context context, int[] frameIds, int frameSize) {
		this.frameIds = frameIds;
		this.context = context;
		this.frameSize = frameSize;
	}

	@Override
	public int getCount() {
		return frameIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(frameIds[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(frameSize, frameSize));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}
}
