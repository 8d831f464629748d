/*
 * Selects a frame on tap only when the cell's progress bar is GONE. Otherwise it shows a
 * please-wait toast and selects nothing. The progress bar is the same R.id.progress view that
 * GridItemHolder tracks for the cell.
 */
package dl.camera.frames.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import dl.camera.frames.R;

class FrameItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FrameActivity activity;

    FrameItemClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProgressBar loadingBar = view.findViewById(R.id.progress);
        if (loadingBar.getVisibility() == View.GONE)
            activity.selectFrame(position);
        else {
            Toast.makeText(activity, activity.getString(R.string.msg_pleasewait), Toast.LENGTH_SHORT).show();
        }
    }
}
