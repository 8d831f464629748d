package dl.camera.frames.activity;

import android.view.View;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

class ExitDialogButtonListener implements View.OnClickListener {
    final MainActivity activity;

    ExitDialogButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // One listener serves all three buttons, dispatched by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.cadbtnNo: {
                activity.exitDialog.dismiss();
                break;
            }
            case R.id.cadbtnYes: {
                // Dismiss before finish so the dialog is not left attached to a finishing
                // activity.
                activity.exitDialog.dismiss();
                activity.finish();
                break;
            }
            case R.id.cadbtnMore: {
                // The exit dialog stays open underneath the confirm dialog.
                activity.showConfirmDialog(AppConstants.DEVELOPER_URL, "More Apps", "Do you want to redirect to our other apps?");
                break;
            }
            default: {
                break;
            }
        }
    }
}
