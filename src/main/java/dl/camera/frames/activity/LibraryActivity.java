/*
 * Shows saved picture paths in a three-column grid filled by ImageScanTask, and lets the user
 * delete chosen ones. The adapter owns the path list and the selection; this activity switches
 * between the title and selection bars, asks for confirmation and deletes the files. Two boolean
 * preferences, delete_image_alert and delete_image_help, remember the don't-ask and don't-show
 * checkboxes; savePreference is the helper that writes them.
 */
package dl.camera.frames.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import dl.camera.frames.R;

import java.io.File;
import java.util.List;

/**
 * Grid of saved pictures; a long press enters selection mode, where the selected ones can be
 * deleted.
 */
public class LibraryActivity extends Activity implements View.OnClickListener {
    boolean selectionMode;
    View titleBar, selectionBar;
    RecyclerView recyclerView;
    /**
     * Array copy of adapter.paths, refreshed after the scan and after each deletion.
     */
    String[] imagePaths;
    ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        titleBar = findViewById(R.id.libTitleBar);
        selectionBar = findViewById(R.id.libSelectionBar);
        recyclerView = findViewById(R.id.libRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btnLibDelete).setOnClickListener(this);
        findViewById(R.id.btnLibCancel).setOnClickListener(this);
        new ImageScanTask(this, adapter).execute();
    }

    @Override
    public void onClick(View v) {
        // Only the delete and cancel buttons use this listener, so every click other than cancel
        // is treated as delete.
        if (v.getId() == R.id.btnLibCancel) {
            exitSelectionMode();
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("delete_image_alert", false)) {
            deleteSelectedImages();
        } else {
            // The checkbox is handed to the Yes listener together with the activity.
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(R.string.lib_dont_ask);
            new AlertDialog.Builder(this).setMessage(R.string.lib_delete_confirm).setView(checkBox)
                    .setPositiveButton(R.string.yes, new DeleteAlertClickListener(this, checkBox))
                    .setNegativeButton(R.string.no, new DismissClickListener(this)).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode; only a second press closes the screen.
        if (selectionMode) exitSelectionMode();
        else super.onBackPressed();
    }

    void toggleSelection(int position) {
        adapter.toggleSelection(position);
        // Deselecting the last item leaves selection mode by itself.
        if (adapter.getSelectedCount() == 0) exitSelectionMode();
    }

    void exitSelectionMode() {
        selectionMode = false;
        adapter.clearSelection();
        selectionBar.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
    }

    void onScanFinished() {
        imagePaths = adapter.paths.toArray(new String[0]);
        // The help dialog appears only when at least one image was found and the user has not
        // ticked don't-show.
        if (imagePaths.length > 0 && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("delete_image_help", false)) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(R.string.lib_dont_show);
            new AlertDialog.Builder(this).setMessage(R.string.lib_help).setView(checkBox)
                    .setPositiveButton(R.string.lib_ok, new DeleteHelpClickListener(this, checkBox)).show();
        }
    }

    /** Deletes from the highest position down, so lower positions stay valid. */
    void deleteSelectedImages() {
        List<Integer> positions = adapter.getSelectedPositions();
        // Example: with selected positions 1 and 4 in ascending order, removing 4 first leaves
        // item 1 in place, whereas removing 1 first would shift the old item 4 to position 3.
        for (int i = positions.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            // The item leaves the grid whether or not File.delete succeeds.
            new File(adapter.paths.get(position)).delete();
            adapter.removeAt(position);
        }
        imagePaths = adapter.paths.toArray(new String[0]);
        exitSelectionMode();
    }

    static void savePreference(Context context, String key, boolean value) {
        // apply writes to disk in the background, but later getBoolean calls see the new value at
        // once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
