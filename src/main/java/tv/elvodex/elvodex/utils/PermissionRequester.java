/*
 * Checks the camera, microphone and external-storage write permissions for one activity and asks
 * for any that are missing. checkAndRequestPermissions returns true only when all three are
 * already held. Otherwise it starts the request, sometimes after a rationale dialog, and returns
 * false at once. The answer arrives later and is checked only when onPermissionResult receives the
 * request code and results; it shows a toast if any permission was refused.
 */
package tv.elvodex.elvodex.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    /**
     * Tags both request paths, so onPermissionResult ignores results that carry any other request
     * code.
     */
    private static final int permissionRequestCode = 124;
    private Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * An empty result array counts as not granted, and so does any single denial.
     */
    private boolean areAllGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkAndRequestPermissions() {
        // msg holds readable names for the message, and permissions holds the matching manifest
        // strings. checkPermission fills permissions as a side effect, so both lists stay in the
        // same order.
        List<String> msg = new ArrayList<>();
        List<String> permissions = new ArrayList<String>();
        if (!checkPermission(permissions, Manifest.permission.CAMERA))
            msg.add("CAMERA");
        if (!checkPermission(permissions, Manifest.permission.RECORD_AUDIO))
            msg.add("MICROPHONE");
        if (!checkPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            msg.add("Write external storage");
        if (msg.size() > 0) {
            // With camera and storage missing, the text becomes "You need to grant access to
            // CAMERA, Write external storage".
            String s = "You need to grant access to " + msg.get(0);
            for (int i = 1; i < msg.size(); i++)
                s = s + ", " + msg.get(i);
            // Only the first missing permission decides whether the rationale dialog appears.
            // Choosing Cancel in that dialog requests nothing.
            if (activity.shouldShowRequestPermissionRationale(permissions.get(0))) {
                showRationaleDialog(s,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), permissionRequestCode);
                            }
                        }
                );
            } else {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), permissionRequestCode);
            }
            // Returns false as soon as anything is missing, even though a request or dialog was
            // started. The outcome comes later through onPermissionResult.
            return false;
        }
        return true;
    }

    private void showRationaleDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermission(List<String> permissions, String perm) {
        int permission = activity.checkSelfPermission(perm);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(perm);
            return false;
        }
        return true;
    }

    public void onPermissionResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == permissionRequestCode &&
                !areAllGranted(grantResults))
            AppUtils.showToast(activity, "some permissions denied");
    }
}
