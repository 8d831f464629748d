package dl.camera.frames.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import dl.camera.frames.R;
import dl.camera.frames.utils.AppConstants;

import java.io.File;

public class ShareActivity extends Activity {
    ProgressDialog progressDialog = null;
    ImageView finalImageView;
    String shareTarget;
    private StartAppAd adManager = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        finalImageView = findViewById(R.id.imgFinalView);
        // Decodes the file at full size with default options; if it cannot be decoded, decodeFile
        // gives null and the view shows no image.
        finalImageView.setImageBitmap(loadSharedBitmap());

        findViewById(R.id.imgBack).setOnClickListener(new FinishClickListener(this));

    }


    public void shareToAnyApp() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + AppConstants.currentPath));
        // Unlike shareToPackage, this sets no package, so the user picks any app that accepts
        // images.
        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    public Bitmap loadSharedBitmap() {
        File imageFile = new File(AppConstants.currentPath);
        BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bitmapOption);
    }

    @Override
    public void onBackPressed() {
        // The ad SDK's back-press hook runs before the activity finishes.
        StartAppAd.onBackPressed(ShareActivity.this);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        adManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        adManager.onPause();
    }

    /**
     * Each button records a display name in shareTarget and passes its target package to
     * ShareToPackageTask.
     */
    public void shareActClick(View clickedView) {
        switch (clickedView.getId()) {


            case R.id.imgShWt:
                shareTarget="Whatsapp";
                new ShareToPackageTask(this).execute("com.whatsapp");
                break;
            case R.id.imgShFb:
                shareTarget="Facebook";
                new ShareToPackageTask(this).execute("com.facebook.katana");
                break;
            case R.id.imgShMsgr:
                shareTarget="Messenger";
                new ShareToPackageTask(this).execute("com.facebook.orca");
                break;
            case R.id.imgShInsta:
                shareTarget="Instagram";
                new ShareToPackageTask(this).execute("com.instagram.android");
                break;
            // The more button skips ShareToPackageTask and leaves the choice to the system
            // chooser.
            case R.id.imgShMore:
                shareToAnyApp();
                break;
        }

    }

    /**
     * Returns a status string instead of throwing: "true" once the send activity starts,
     * "not_installed" when nothing in that package handles it, "image_null" with no current path,
     * and "false" on any other error.
     */
    final String shareToPackage(String packageName) {

        try {
            if (AppConstants.currentPath != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + AppConstants.currentPath));
                // setPackage limits the send to that one app, so an absent app shows up as
                // ActivityNotFoundException rather than as a chooser.
                shareIntent.setPackage(packageName);
                try {
                    startActivity(shareIntent);
                    return "true";
                } catch (ActivityNotFoundException ex) {

                    return "not_installed";
                }

            } else {
                return "image_null";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "false";
        }

    }

}
