/*
 * Checks, requests and reports Android runtime permissions for a host that is an Activity or a
 * support Fragment. requestPermissions finds the host's activity and, when the system says any of
 * the permissions needs a rationale, first shows a dialog that cannot be cancelled; after that it
 * sends the request through the Fragment or the activity. The host then passes the system's answer
 * to onRequestPermissionsResult, which splits it into granted and denied lists for each
 * PermissionCallbacks receiver. When no activity is found, or the user refuses the rationale,
 * denyAll reports every permission denied straight to the host.
 */
package foundation.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks them, asks for them (after a rationale dialog when the system says
 * one is due), and sorts the answer into granted and denied for PermissionCallbacks.
 */
public class EasyPermissions {

    /**
     * Implemented by hosts and receivers to learn the outcome. For one result,
     * onRequestPermissionsResult may call one of these methods or both.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Before API 23 (M), permissions are granted at install time, so this returns true without
     * checking. On later versions it is true only when every permission is granted, and also when
     * no perms are given.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for perms from host, an Activity or a support Fragment. When the rationale is due the
     * dialog comes first: its positive button asks, its negative one reports all perms denied.
     */
    public static void requestPermissions(final Object host, String rationale, int positiveButton, int negativeButton,
                                          final int requestCode, final String... perms) {
        Activity activity = getActivity(host);
        if (activity == null) {
            denyAll(host, requestCode, perms);
            return;
        }
        // One permission that needs a rationale is enough. For perms {CAMERA, RECORD_AUDIO}, where
        // the system asks for a rationale only for RECORD_AUDIO, the OR makes showRationale true
        // and the dialog covers both.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            executeRequest(host, activity, requestCode, perms);
            return;
        }
        final Activity hostActivity = activity;
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // user must press a button and the flow always ends in either a request or a denial.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executeRequest(host, hostActivity, requestCode, perms);
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        denyAll(host, requestCode, perms);
                    }
                })
                .show();
    }

    /**
     * Hands the system's answer to every receiver that is PermissionCallbacks: the granted
     * permissions to onPermissionsGranted and the denied ones to onPermissionsDenied (each only
     * when not empty).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        // A permission with no matching entry in grantResults counts as denied. For example,
        // permissions {A, B} with grantResults {GRANTED} gives granted [A] and denied [B].
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that do not implement PermissionCallbacks are skipped, and every receiver is
        // handed the same two list objects.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    private static void executeRequest(Object host, Activity activity, int requestCode, String[] perms) {
        // A support Fragment requests through itself so the answer comes back to that Fragment's
        // own onRequestPermissionsResult; any other host requests through the activity.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * Only a host that implements PermissionCallbacks hears of the denial, and it gets a new
     * ArrayList holding all of perms.
     */
    private static void denyAll(Object host, int requestCode, String[] perms) {
        if (host instanceof PermissionCallbacks) {
            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, new ArrayList<String>(Arrays.asList(perms)));
        }
    }

    /**
     * Returns null for any other kind of host, and a Fragment that is not attached to an activity
     * also gives null; in both cases requestPermissions denies everything.
     */
    private static Activity getActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }
}
