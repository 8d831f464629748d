/*
 * Caches the title, package, logo and install views of one ad row, so a recycled row skips the
 * findViewById lookups.
 */
package dl.camera.frames.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {

	final AdListAdapter adapter;
	
	AdViewHolder(AdListAdapter adapter) {
		this.adapter = adapter;
	}
    
	TextView titleView;
	TextView packageView;
	ImageView logoView;
	ImageView installButton;
	
}
