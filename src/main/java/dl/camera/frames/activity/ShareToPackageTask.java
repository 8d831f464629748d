/*
 * Runs ShareActivity.shareToPackage off the UI thread and reports its status string. onPreExecute
 * creates and shows the dialog in activity.progressDialog on the UI thread. doInBackground passes
 * the first path to shareToPackage, and onPostExecute turns the result into a toast and dismisses
 * that same dialog. The activity is shared state: the task writes its progressDialog field and
 * reads shareTarget for the not-installed message.
 */
package dl.camera.frames.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import dl.camera.frames.R;

/**
 * Runs shareToPackage off the UI thread behind a non-cancelable progress dialog, then maps the
 * returned status string to a toast.
 */
class ShareToPackageTask extends AsyncTask<String, String, String> {
    final ShareActivity activity;

    ShareToPackageTask(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * AsyncTask runs this on a worker thread, so it must not touch views; only the returned status
     * string crosses back.
     */
    protected String doInBackground(String... params) {
        return shareInBackground(params);
    }

    /**
     * Runs on the UI thread with the value doInBackground returned, after onPreExecute has created
     * the dialog.
     */
    protected void onPostExecute(String result) {
        showResultMessage(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Please wait...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    /**
     * Any exception, including a missing params[0], becomes "false", which shows the generic error
     * toast.
     */
    protected String shareInBackground(String... params) {
        String imagePath;
        try {
            // Only the first path is used; further params are ignored.
            imagePath = params[0];
            return activity.shareToPackage(imagePath);
        } catch (Exception e) {
            Log.d("ShareToPackageTask", "" + e);
        }
        return "false";
    }

    protected void showResultMessage(String result) {
        try {
            // Only "not_installed", "image_null" and "false" show a toast; any other result is
            // silent. A null result throws here and lands in the catch.
            switch (result) {
                case "not_installed":
                    // The message is shareTarget, a space, then msg_notInstalled.
                    Toast.makeText(activity.getApplicationContext(), activity.shareTarget + " " + activity.getString(R.string.msg_notInstalled), Toast.LENGTH_SHORT).show();
                    break;
                case "image_null":
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_imgNotFound), Toast.LENGTH_SHORT).show();
                    break;
                case "false":
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
        }
        // Reached on every path, so the progress dialog is always closed.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
