/*
 * Home screen that turns a gallery pick or camera shot into an editable photo. Start asks for
 * permissions, and onPermissionGranted then shows the gallery/camera choice. The chosen source
 * returns through onActivityResult with request code 0 or 1, and the crop screen is opened on
 * tempPhotoFile with code 3. Its result is decoded into AppConstants.photoBitmap before
 * EditPhotoActivity starts. tempPhotoFile, prepared in onCreate, is the file every step shares.
 * The activity also forwards lifecycle calls to the ad SDK and runs the exit dialog.
 */
package dl.camera.frames.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import dl.camera.frames.R;
import dl.camera.frames.adapter.AdListAdapter;
import dl.camera.frames.utils.AppConstants;
import dl.camera.frames.utils.InternalStorageContentProvider;
import dl.camera.frames.utils.RemoteConfigTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends RuntimePermissionsActivity {
    public static final String SUCCESS_KEY = "success";
    public static final String APP_LIST_KEY = "app_list";
    public static final String IMG_LIST_KEY = "img_list";
    private static final String TAG = "MainActivity";
    RelativeLayout layoutCross;
    ListView adListView;
    Dialog exitDialog;
    SharedPreferences preferences;
    private File tempPhotoFile;
    /**
     * Built with this activity at construction; onResume and onPause forward the lifecycle to it.
     */
    private StartAppAd adManager = new StartAppAd(this);

    /**
     * Copies in 1024-byte chunks until read returns -1. Empty input writes nothing, and neither
     * stream is closed here, so the caller owns closing both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Remote configuration is fetched only while a network is connected; otherwise the task is
        // not started.
        if (AppConstants.isNetworkConnected(this)) {
            new RemoteConfigTask(this, 2).execute(new String[0]);
        }

        File photoFolderPath;
        String extStorage = Environment.getExternalStorageState();
        // Mounted external storage is preferred, with the app's internal files directory as the
        // fallback; the leading dot gives the folder a hidden name.
        if (Environment.MEDIA_MOUNTED.equals(extStorage)) {
            photoFolderPath = new File(Environment.getExternalStorageDirectory() + "/." + getString(R.string.app_name));
        } else {
            photoFolderPath = new File(getFilesDir() + "/." + getString(R.string.app_name));
        }
        boolean folderReady = true;
        // If mkdirs fails, tempPhotoFile is left unset.
        if (!photoFolderPath.exists()) {
            folderReady = photoFolderPath.mkdirs();
        }
        if (folderReady) {
            tempPhotoFile = new File(photoFolderPath.getAbsolutePath() + File.separator + AppConstants.PHOTO_FILE_NAME);

            try {
                // createNewFile leaves an existing file untouched and only reports false, so an
                // earlier photo stays until it is overwritten.
                tempPhotoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        layoutCross = findViewById(R.id.relCross);
        // The width in pixels is the screen height minus 60: a 1920-pixel-high display gives 1860.
        layoutCross.getLayoutParams().width = displayMetrics.heightPixels - 60;

        findViewById(R.id.rlStart).setOnClickListener(new NewPhotoClickListener(this));
        findViewById(R.id.rlLibrary).setOnClickListener(new LibraryClickListener(this));
        findViewById(R.id.rlRate).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.rlEditor).setOnClickListener(new EditorClickListener(this));
        findViewById(R.id.imgMore).setOnClickListener(new MoreAppsClickListener(this));
        findViewById(R.id.imgShare).setOnClickListener(new ShareClickListener(this));
    }


    /**
     * Yes hands the url to OpenUrlDialogListener and No goes to DismissDialogListener; any error
     * while building or showing the dialog is only logged.
     */
    final void showConfirmDialog(String url, String title, String message) {
        try {
            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("Yes", new OpenUrlDialogListener(this, url));
            alertDialogBuilder.setNegativeButton("No", new DismissDialogListener(this));
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start asks the image-source permissions; once granted, the gallery/camera choice follows.
     */
    final void startNewPhoto() {
        requestPermissionsForImageSource();
    }

    /**
     * Editor asks the edit permissions; once granted, the frame editor opens.
     */
    final void openFrameEditor() {
        requestPermissionsForEdit();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Builds a new dialog on every call. The app list and its spacer appear only when
     * AppConstants.appList is non-null. One ExitDialogButtonListener serves all three buttons, so
     * it receives every button click.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(this, R.style.Dialog_No_Border);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
        View viewExtra = dialogView.findViewById(R.id.viewExtra);
        adListView = dialogView.findViewById(R.id.listAdApp);
        if (AppConstants.appList == null) {
            adListView.setVisibility(View.GONE);
            viewExtra.setVisibility(View.GONE);

        } else {
            adListView.setVisibility(View.VISIBLE);
            adListView.setAdapter(new AdListAdapter(this, AppConstants.appList));
            viewExtra.setVisibility(View.VISIBLE);

        }

        Button btnYes = dialogView.findViewById(R.id.cadbtnYes);
        Button btnNo = dialogView.findViewById(R.id.cadbtnNo);
        Button btnMore = dialogView.findViewById(R.id.cadbtnMore);

        ExitDialogButtonListener exitDialogButtonListener = new ExitDialogButtonListener(this);
        btnYes.setOnClickListener(exitDialogButtonListener);
        btnNo.setOnClickListener(exitDialogButtonListener);
        btnMore.setOnClickListener(exitDialogButtonListener);
        adListView.setOnItemClickListener(new AppItemClickListener(this));

        exitDialog.setContentView(dialogView);
        exitDialog.show();
    }

    public void showImageSourceDialog() {
        // The order fixes the index passed to ImageSourceClickListener: 0 for gallery, 1 for
        // camera.
        CharSequence[] imageSelectionChoices = {getString(R.string.gallery), getString(R.string.camera)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.makeYourSelection));
        builder.setItems(imageSelectionChoices, new ImageSourceClickListener(this));
        builder.create().show();
    }

    final void openCamera() {

        Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            String extStorage = Environment.getExternalStorageState();
            final Uri photoUri;
            // With external storage mounted, the camera writes straight into tempPhotoFile;
            // otherwise it is given InternalStorageContentProvider's URI.
            if (Environment.MEDIA_MOUNTED.equals(extStorage)) {
                photoUri = Uri.fromFile(tempPhotoFile);
            } else {
                photoUri = InternalStorageContentProvider.CONTENT_URI;
            }
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            takePhotoIntent.putExtra("return-data", true);
            // Request code 1 sends the shot straight to the crop screen in onActivityResult; if no
            // camera app exists, the exception is only logged.
            startActivityForResult(takePhotoIntent, 1);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "cannot take picture", e);
        }
    }

    final void openGallery() {
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK);
        openGalleryIntent.setType("image/*");
        // Request code 0 makes onActivityResult copy the picked image into tempPhotoFile before
        // cropping.
        startActivityForResult(openGalleryIntent, 0);
    }

    /**
     * Sends tempPhotoFile's path to CropPhotoActivity with scale on and both aspect values 0;
     * request code 3 brings the result back to the editor branch of onActivityResult.
     */
    private void openCropScreen() {
        final Intent intent = new Intent(this, CropPhotoActivity.class);
        intent.putExtra("image-path", tempPhotoFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored entirely, including the call to super.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 1:
                    // Nothing is copied here: the crop screen reads tempPhotoFile, which
                    // openCamera gave as the output target when storage is mounted.
                    openCropScreen();
                    break;
                case 0:
                    try {
                        // The picked content overwrites tempPhotoFile, so the rest of the flow
                        // works on one file whatever the source.
                        InputStream in = getContentResolver().openInputStream(data.getData());
                        FileOutputStream out = new FileOutputStream(tempPhotoFile);
                        try {
                            copyStream(in, out);
                        } finally {
                            // Both streams are closed even if copying fails; the exception then
                            // skips openCropScreen and is logged below.
                            out.close();
                            in.close();
                        }
                        openCropScreen();
                    } catch (Exception e) {
                        Log.e(TAG, "Error while creating temp file", e);
                    }
                    break;
                case 3:
                    // A missing image-path extra ends handling here, before super.onActivityResult
                    // runs.
                    if (data.getStringExtra("image-path") == null) {
                        return;
                    }
                    try {
                        // Decodes the cropped file at full size into the static
                        // AppConstants.photoBitmap before the editor opens; an OutOfMemoryError
                        // while decoding is caught and logged, and the editor is then not started.
                        AppConstants.photoBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
                        Intent intent = new Intent(MainActivity.this, EditPhotoActivity.class);
                        intent.putExtra(AppConstants.EDITOR_KEY, true);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onPermissionGranted(int permissionCode) {
        if (permissionCode == REQUEST_CODE_EDIT) {
            Intent editorIntent = new Intent(MainActivity.this, EditFrameActivity.class);
            startActivity(editorIntent);
        } else if (permissionCode == REQUEST_CODE_IMAGE_SOURCE) {
            showImageSourceDialog();
        }
    }

    @Override
    public void onPermissionDenied(int permissionCode) {

    }

}
