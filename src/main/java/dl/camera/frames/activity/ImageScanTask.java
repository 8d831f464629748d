/*
 * Rebuilds the library list from the entries of the app-named folder on external storage. The
 * folder is resolved and the adapter emptied on the UI thread. Each entry is published from the
 * background thread. The UI thread adds each path, then refreshes the adapter once and calls
 * LibraryActivity.onScanFinished.
 */
package dl.camera.frames.activity;

import android.os.AsyncTask;
import android.os.Environment;

import dl.camera.frames.R;

import java.io.File;

public class ImageScanTask extends AsyncTask<Void , String , Void> {
    final LibraryActivity activity;
    ImageAdapter adapter = null;
    File directory;

    @Override
    protected void onPreExecute() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getString(R.string.app_name) + "/";
        directory =new File(path);
        adapter.clearPaths();
        super.onPreExecute();
    }

    public ImageScanTask(LibraryActivity activity, ImageAdapter adapter) {
        super();
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File[] files=directory.listFiles();
        // listFiles gives null when the folder is missing or unreadable; the task then finishes
        // with an empty list and still reaches onPostExecute.
        if(files==null){
            return null;
        }
        for (File file : files) {
            publishProgress(file.getAbsolutePath());
            if (isCancelled()) break;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        adapter.addPath(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        adapter.notifyDataSetChanged();
        activity.onScanFinished();
        super.onPostExecute(aVoid);
    }
}
