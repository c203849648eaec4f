/*
 * An activity that asks for four permissions (set wallpaper, network state, and write and read
 * external storage) and closes itself unless all four end up granted. requestMissingPermissions
 * uses addIfNotGranted to collect the ones not yet held, then requests them together on the given
 * activity under requestCode. The answer arrives in onRequestPermissionsResult. There the results
 * are merged with the current grant states, a toast reports the outcome, and the activity finishes
 * if any of the four is still denied.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionActivity extends AppCompatActivity {

    /**
     * The request is sent with this field, but onRequestPermissionsResult matches the literal 124,
     * so changing this value sends results to the default branch.
     */
    public int requestCode = 124;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestMissingPermissions(Activity activity) {

        List<String> denied = new ArrayList<>();
        final List<String> requestedPermissions = new ArrayList<>();

        if (!addIfNotGranted(requestedPermissions,Manifest.permission.SET_WALLPAPER)) {
            denied.add("set wallpaper");
        }
        if (!addIfNotGranted(requestedPermissions,Manifest.permission.ACCESS_NETWORK_STATE)){
            denied.add("Acces Network State");
        }
        if (!addIfNotGranted(requestedPermissions,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            denied.add("Write external storage");
        }
        if (!addIfNotGranted(requestedPermissions,Manifest.permission.READ_EXTERNAL_STORAGE)){
            denied.add("Read external storage");
        }

        // Nothing is requested when all four are already held, and in that case no result callback
        // follows.
        if (requestedPermissions.size() > 0) {
            activity.requestPermissions(requestedPermissions.toArray(new String[requestedPermissions.size()]),
                    requestCode);
        }
    }

    /**
     * Returns true when the permission is held. Otherwise it appends the permission and returns
     * shouldShowRequestPermissionRationale, which is false when the user has not denied it before
     * or has chosen not to be asked again.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean addIfNotGranted(List<String> requestedPermissions, String permission) {
        // The check runs through the application context for this process's pid and uid.
        int permissionCheck = CompatUtils.checkSelfPermissionCompat(getApplicationContext(), permission);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestedPermissions.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 124: {
                // Every permission starts at its current state, so ones not in this request,
                // already held, pass the check below.
                Map<String, Integer> perms = new HashMap<>();

                perms.put(Manifest.permission.SET_WALLPAPER, CompatUtils.checkSelfPermissionCompat(getApplicationContext(), Manifest.permission.SET_WALLPAPER));
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, CompatUtils.checkSelfPermissionCompat(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, CompatUtils.checkSelfPermissionCompat(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE));
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, CompatUtils.checkSelfPermissionCompat(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE));

                // Results overwrite the current states; an empty permissions array (a cancelled
                // request) leaves each as it is.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                // All four keys were put above, so each get returns a non-null Integer that
                // unboxes safely. If the request covered two permissions and one came back
                // PERMISSION_DENIED (-1), its entry fails here.
                if (perms.get(Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {

                    // All Permissions Granted
                    Toast.makeText(getApplicationContext(), "All Permission is Granted", Toast.LENGTH_SHORT).show();
                } else {
                    // Permission Denied
                    Toast.makeText(getApplicationContext(), "you Can't stay in This App Without Allow All Permissions", Toast.LENGTH_SHORT).show();
                    // Any denial among the four closes this activity right after the toast.
                    finish();
                }
                break;
            }

            default: {
                // Results for other request codes go to the superclass, so fragments or other
                // callers still receive their own results.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
