/* Stand-in for the support library's RecyclerView: a GridView (android:numColumns). */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {
    public RecyclerView(Context context) { super(context); }
    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(Adapter adapter) { // through a BaseAdapter bridge
        adapter.bridge = new BaseAdapter() {
            public int getCount() { return adapter.getItemCount(); }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }

            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder h = convertView == null ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
                h.position = position;
                adapter.onBindViewHolder(h, position);
                h.itemView.setTag(h);
                return h.itemView;
            }
        };
        super.setAdapter(adapter.bridge);
    }

    /** Adapter position of a child, from the holder kept as its tag. */
    public int g(View child) { return ((ViewHolder) child.getTag()).position; }

    public static abstract class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) { this.itemView = itemView; }
        public final int f() { return position; } // last bound position
    }

    public static abstract class Adapter {
        private BaseAdapter bridge;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(ViewHolder holder, int position);
        public abstract int getItemCount();
        public final void c(int position) { f(); } // item changed
        public final void e(int position) { f(); } // item removed

        /** Data set changed. */
        public final void f() {
            if (bridge != null) bridge.notifyDataSetChanged();
        }
    }
}
