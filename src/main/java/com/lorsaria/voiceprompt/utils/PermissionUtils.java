/*
 * Checks, requests and explains runtime permissions. The explanation goes through
 * DialogUtils.showMessageDialog, and the open dialog is kept in a static field, so callers call
 * prepareDialog before showPermissionDialog to close any earlier one.
 */
package com.lorsaria.voiceprompt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    private static AlertDialog permissionDialog;

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; an empty array counts as all granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer comes to the activity's onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when the system would still show its own request for one of the permissions; false
     * once the user chose "don't ask again", when only the app's settings can grant it.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // One permission that the system would still ask about is enough for true.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the rationale dialog still open from an earlier refusal, so only one shows.
     */
    public static void prepareDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
    }

    public static void showPermissionDialog(Activity activity, String message, String button,
                                            View.OnClickListener positiveClick, View.OnClickListener negativeClick) {
        // The button closes the dialog and then runs positiveClick.
        permissionDialog = DialogUtils.showMessageDialog(activity, message, button, positiveClick);
        // Back or an outside tap cancels the dialog and runs negativeClick with the activity's
        // decor view as its view. The button dismisses without cancelling, so negativeClick does
        // not run then.
        permissionDialog.setOnCancelListener(dialog -> negativeClick.onClick(activity.getWindow().getDecorView()));
    }
}
