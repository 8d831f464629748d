/*
 * Runs one image filter on a worker thread and then shows the result. The constructor fixes a
 * filter number. onPreExecute shows the activity's progress dialog, and doInBackground passes
 * control to applyFilter, which writes activity.filteredBitmap through activity.imageFilters.
 * onPostExecute then calls showFilterResult, which publishes that bitmap to
 * AppConstants.photoBitmap and the photo view and dismisses the dialog. Every case reads
 * activity.originalBitmap rather than the previous filtered result, so a new filter replaces the
 * last one instead of adding to it.
 */
package dl.camera.frames.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

class ApplyFilterTask extends AsyncTask<Void, Void, Void> {
    final EditPhotoActivity activity;
    /**
     * Filter number chosen by the caller, from 1 to 29. Any other value matches no case and leaves
     * filteredBitmap as it was, so showFilterResult shows whatever it held before.
     */
    int filterType;

    public ApplyFilterTask(EditPhotoActivity activity, int filterType) {
        this.activity = activity;
        this.filterType = filterType;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts. showFilterResult dismisses the
        // dialog again.
        activity.progressDialog.show();
    }

    /**
     * Runs on the worker thread through doInBackground, so it must not touch views. It only
     * assigns activity.filteredBitmap, which onPostExecute reads on the UI thread afterwards.
     */
    protected Void applyFilter(Void... args) {
        switch (filterType) {
            case 1:
                activity.filteredBitmap = activity.imageFilters.invert(activity.originalBitmap);
                break;
            case 2:
                // Cases 2 to 4 differ only in the arguments given to boost: case 2 passes 1 and
                // 1f, case 3 passes 2 and 1f, and case 4 passes 3 and 3f.
                activity.filteredBitmap = activity.imageFilters.boost(activity.originalBitmap, 1, 1f);
                break;
            case 3:
                activity.filteredBitmap = activity.imageFilters.boost(activity.originalBitmap, 2, 1f);
                break;
            case 4:
                activity.filteredBitmap = activity.imageFilters.boost(activity.originalBitmap, 3, 3f);
                break;
            case 5:
                activity.filteredBitmap = activity.imageFilters.adjustBrightness(activity.originalBitmap, 80);
                break;
            case 6:
                // Cases 6 to 8 each pass 255 in exactly one of the three colorFilter arguments and
                // 0 in the other two.
                activity.filteredBitmap = activity.imageFilters.colorFilter(activity.originalBitmap, 255.0, 0.0, 0.0);
                break;
            case 7:
                activity.filteredBitmap = activity.imageFilters.colorFilter(activity.originalBitmap, 0.0, 255.0, 0.0);
                break;
            case 8:
                activity.filteredBitmap = activity.imageFilters.colorFilter(activity.originalBitmap, 0.0, 0.0, 255.0);
                break;
            case 9:
                // Cases 9 and 10 differ only in the reduceColorDepth argument, 64 against 32.
                activity.filteredBitmap = activity.imageFilters.reduceColorDepth(activity.originalBitmap, 64);
                break;
            case 10:
                activity.filteredBitmap = activity.imageFilters.reduceColorDepth(activity.originalBitmap, 32);
                break;
            case 11:
                activity.filteredBitmap = activity.imageFilters.adjustContrast(activity.originalBitmap, 70.0);
                break;
            case 12:
                activity.filteredBitmap = activity.imageFilters.emboss(activity.originalBitmap);
                break;
            case 13:
                activity.filteredBitmap = activity.imageFilters.engrave(activity.originalBitmap);
                break;
            case 14:
                activity.filteredBitmap = activity.imageFilters.grayscale(activity.originalBitmap);
                break;
            case 15:
                activity.filteredBitmap = activity.imageFilters.sharpen(activity.originalBitmap);
                break;
            case 16:
                activity.filteredBitmap = activity.imageFilters.gamma(activity.originalBitmap, 1.8, 1.8, 1.8);
                break;
            case 17:
                activity.filteredBitmap = activity.imageFilters.meanRemoval(activity.originalBitmap);
                break;
            case 18:
                activity.filteredBitmap = activity.imageFilters.roundCorners(activity.originalBitmap, 2);
                break;
            case 19:
                activity.filteredBitmap = activity.imageFilters.blur(activity.originalBitmap);
                break;
            case 20:
                activity.filteredBitmap = activity.imageFilters.addNoise(activity.originalBitmap);
                break;
            case 21:
                activity.filteredBitmap = activity.imageFilters.blackFilter(activity.originalBitmap, 1);
                break;
            case 22:
                // Cases 22 to 24 share the first argument 10 and differ only in the three trailing
                // factors.
                activity.filteredBitmap = activity.imageFilters.sepiaToning(activity.originalBitmap, 10, 1.5, 0.6, 0.12);
                break;
            case 23:
                activity.filteredBitmap = activity.imageFilters.sepiaToning(activity.originalBitmap, 10, 0.88, 2.45, 1.43);
                break;
            case 24:
                activity.filteredBitmap = activity.imageFilters.sepiaToning(activity.originalBitmap, 10, 1.2, 0.87, 2.1);
                break;
            case 25:
                activity.filteredBitmap = activity.imageFilters.tint(activity.originalBitmap, 100.0);
                break;
            case 26:
                // Cases 26 to 28 pass a platform Color constant to shade: cyan, yellow and green.
                activity.filteredBitmap = activity.imageFilters.shade(activity.originalBitmap, Color.CYAN);
                break;
            case 27:
                activity.filteredBitmap = activity.imageFilters.shade(activity.originalBitmap, Color.YELLOW);
                break;
            case 28:
                activity.filteredBitmap = activity.imageFilters.shade(activity.originalBitmap, Color.GREEN);
                break;
            case 29:
                activity.filteredBitmap = activity.imageFilters.saturation(activity.originalBitmap, 100);
                break;
        }
        // AsyncTask<Void, Void, Void> needs a Void result, so null is the only value that can be
        // returned.
        return null;
    }

    protected void showFilterResult(Void result) {
        // Called from onPostExecute on the UI thread, once applyFilter has finished.
        super.onPostExecute(result);
        try {
            AppConstants.photoBitmap = activity.filteredBitmap;
            activity.photoImage.setImageBitmap(AppConstants.photoBitmap);
        } catch (NullPointerException | OutOfMemoryError e) {
            Toast.makeText(activity, activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
        // The dialog is dismissed on both paths, including after finish() has been called.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Worker-thread entry point. The arguments are passed through, but applyFilter ignores them.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        return applyFilter(voids);
    }

    /**
     * UI-thread entry point after the background work; it calls showFilterResult.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        showFilterResult(aVoid);
    }
}
