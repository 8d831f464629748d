/*
 * Fills the rows of a list of promoted apps from a JSON array, one object per row with app_name,
 * p_name and icon_url keys. Rows reuse recycled views through an AdViewHolder kept as the view's
 * tag, and icon URLs are handed to the shared ImageLoader instance. A row whose package name
 * matches this app's own package shows a star icon instead of a download icon.
 */
package dl.camera.frames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dl.camera.frames.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListAdapter extends BaseAdapter {
	JSONArray apps;
	/**
	 * Shared across getView calls. If reading a row fails, the object from the previously drawn
	 * row is used, or null on the first call.
	 */
	JSONObject currentApp = null;
	private LayoutInflater inflater;
	ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	
	public AdListAdapter(Context context, JSONArray apps){
		this.apps = apps;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.apps.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so row data can only be read from the JSON array.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdViewHolder holder;
		// A new row view and holder are built only when no recycled view is supplied.
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.app_ad_list_item, null);
			holder = new AdViewHolder(this);
			holder.titleView = convertView.findViewById(R.id.txtAdAppTitle);
			holder.packageView = convertView.findViewById(R.id.txtAdAppPackage);
			holder.logoView = convertView.findViewById(R.id.imgAdAppLogo);
			holder.installButton = convertView.findViewById(R.id.btnAdAppInstall);
			convertView.setTag(holder);
		} else {
			holder = (AdViewHolder) convertView.getTag();
		}
		
		try {
			currentApp = this.apps.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Each key is read in its own try, so a missing key leaves only that view unchanged, which
		// may still show text from a recycled row.
		try {
			holder.titleView.setText(currentApp.getString("app_name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			holder.packageView.setText(currentApp.getString("p_name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String iconUrl = null;
		try {
			iconUrl = currentApp.getString("icon_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Compares the text just set rather than the JSON value, so a failed p_name read compares
		// whatever text the recycled row still holds.
		if(holder.packageView.getText().toString().equals(this.context.getPackageName())){
			holder.installButton.setImageResource(R.drawable.ic_star_rate);
		} else {
			holder.installButton.setImageResource(R.drawable.ic_download);
		}
		imageLoader.displayImage(iconUrl, holder.logoView);
		return convertView;
	}

}
