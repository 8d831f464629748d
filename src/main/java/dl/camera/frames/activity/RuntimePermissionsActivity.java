/*
 * Base activity that gates actions behind the camera and storage permissions. A subclass calls
 * requestPermissionsForEdit or requestPermissionsForImageSource, and requestPermissionsIfNeeded
 * asks the system only for permissions not yet granted. The outcome reaches the subclass through
 * onPermissionGranted or onPermissionDenied with the starting request code, 100 or 200. When
 * nothing is missing, onPermissionGranted runs directly inside the request call.
 */
package dl.camera.frames.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import dl.camera.frames.R;

import java.util.ArrayList;
import java.util.List;

public  abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public static final int REQUEST_CODE_EDIT=100;
    public static final int REQUEST_CODE_IMAGE_SOURCE=200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when every
        // entry is granted: results [0, -1, 0] sum to -1 and take the denied branch.
        int permissionCheck = 0;
        for(int result:grantResults){
                permissionCheck+=result;
        }
        // An empty result array, as when the request is interrupted, also counts as denied.
        if (grantResults.length > 0 && permissionCheck == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {

            try{
                // Shows a message with a settings action through OpenSettingsClickListener; if
                // building it fails, the error is only logged and onPermissionDenied still runs.
                Snackbar snackbar= Snackbar
                        .make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG)
                        .setAction(getString(R.string.SETTING), new OpenSettingsClickListener(this)).setActionTextColor(Color.GREEN);
                View sbView = snackbar.getView();
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.CYAN);
                snackbar.show();
            } catch(Exception e) {
                e.printStackTrace();
            }
            onPermissionDenied(requestCode);
        }
    }

    public void requestPermissionsIfNeeded(String[] permissions,int requestCode){
        String [] filteredPermissions = filterDeniedPermissions(permissions);
        // When nothing is missing, this reports success at once, with no system dialog and no
        // onRequestPermissionsResult.
        if(filteredPermissions.length==0){
            onPermissionGranted(requestCode);
        }else{
            int permissionCheck = 0;
            boolean shouldShowRationale=false;
            for(String key:filteredPermissions){
                permissionCheck+=ContextCompat.checkSelfPermission(this,key);
                shouldShowRationale=shouldShowRationale||ActivityCompat.shouldShowRequestPermissionRationale(this, key);
            }
            if(permissionCheck!=PackageManager.PERMISSION_GRANTED){
                // Only the missing permissions are requested, and the answer arrives in
                // onRequestPermissionsResult under the same requestCode.
                ActivityCompat.requestPermissions(this, filteredPermissions, requestCode);
                return;
            }
            onPermissionGranted(requestCode);
        }
    }
    /**
     * Keeps the input order and returns an empty array when every permission is already granted.
     */
    public String [] filterDeniedPermissions(String[] permissions){
        List<String> filteredList = new ArrayList<>();
        for(int i=0;i<permissions.length;i++){
            if(ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i])
                    !=PackageManager.PERMISSION_GRANTED){
                filteredList.add(permissions[i]);
            }
        }
        return filteredList.toArray(new String[filteredList.size()]);
    }
    /**
     * Edit and image-source requests ask for the same three permissions and differ only in the
     * code, which decides what onPermissionGranted does.
     */
    public void requestPermissionsForEdit(){
        requestPermissionsIfNeeded(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"},REQUEST_CODE_EDIT);
    }
    public void requestPermissionsForImageSource(){
        requestPermissionsIfNeeded(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"},REQUEST_CODE_IMAGE_SOURCE);
    }
    public abstract void onPermissionGranted(int requestCode);
    public abstract void onPermissionDenied(int requestCode);
}
