/*
 * Builds the app's one-button message dialogs: every public method only chooses the message, the
 * button label and the button's action, and hands them to showMessageDialog, which PermissionUtils
 * also uses. The pending-purchase dialog is kept in a static field so repeated checks reuse the
 * one already open. The progress pair returns a dialog that the caller holds and passes back when
 * its work ends.
 */
package com.lorsaria.voiceprompt.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.common.module.model.AdsOfThisCategory;
import com.lorsaria.voiceprompt.R;

public class DialogUtils {
    /**
     * Outlives the activity that showed it; the tests' teardown clears it between runs.
     */
    private static AlertDialog pendingPurchaseDialog;

    /**
     * A message with one button; the button closes the dialog, then runs onClick (if any) with
     * the button as its view.
     */
    static AlertDialog showMessageDialog(Activity activity, CharSequence message, CharSequence button, View.OnClickListener onClick) {
        // The button gets no listener here because getButton returns the button only after show;
        // the listener is set right after.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyDialogTheme)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
        // The dialog is closed before onClick runs, whatever onClick then does.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.dismiss();
            if (onClick != null) {
                onClick.onClick(view);
            }
        });
        return dialog;
    }

    public static void showOverlayPermissionDialog(Activity activity, View.OnClickListener onAllow) {
        showMessageDialog(activity, activity.getString(R.string.overlay_permission_msg), activity.getString(R.string.allow), onAllow);
    }

    public static void showPurchaseDialog(Activity activity) {
        showMessageDialog(activity, activity.getString(R.string.purchase_msg), activity.getString(R.string.ok), null);
    }

    /**
     * MainActivity checks the pending purchase on creation and on every refresh: one dialog is
     * enough.
     */
    public static void showPendingPurchaseDialog(Activity activity) {
        // Skipped only while the same activity's dialog is still showing; a dialog of another
        // activity, or one already closed, is replaced by a new one.
        if (pendingPurchaseDialog != null && pendingPurchaseDialog.isShowing() && pendingPurchaseDialog.getOwnerActivity() == activity) {
            return;
        }
        pendingPurchaseDialog = showMessageDialog(activity, activity.getString(R.string.purchase_pending_msg), activity.getString(R.string.ok), null);
        // Recorded so the check above can tell which activity this dialog belongs to.
        pendingPurchaseDialog.setOwnerActivity(activity);
    }

    public static void showUpdateDialog(Activity activity, String version, View.OnClickListener onUpdate) {
        // update_msg takes the version as its format argument.
        showMessageDialog(activity, activity.getString(R.string.update_msg, version), activity.getString(R.string.update), onUpdate);
    }

    public static void showCheckUpdateDialog(Activity activity) {
        showMessageDialog(activity, activity.getString(R.string.check_update_msg), activity.getString(R.string.update),
                view -> AppUtils.openPlayStore(activity));
    }

    public static void showDeleteConfirmDialog(Activity activity, View.OnClickListener onDelete) {
        showMessageDialog(activity, activity.getString(R.string.delete_msg), activity.getString(R.string.delete), onDelete);
    }

    public static void showLocationDialog(Activity activity, View.OnClickListener onOpenSettings) {
        showMessageDialog(activity, activity.getString(R.string.location_off_msg), activity.getString(R.string.settings), onOpenSettings);
    }

    public static void showNoInternetDialog(Activity activity) {
        showMessageDialog(activity, activity.getString(R.string.no_internet_msg), activity.getString(R.string.ok), null);
    }

    public static void showAdDialog(Activity activity, AdsOfThisCategory ad, View.OnClickListener onInstall) {
        // The message is only the advertised app's name; the button is labelled install.
        showMessageDialog(activity, ad.getAppName(), activity.getString(R.string.install), onInstall);
    }

    public static Dialog showProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // A bare spinner is the whole content. The dialog is not cancelable, so back cannot close
        // it and only dismissProgressDialog ends it.
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog(Dialog dialog) {
        // Accepts null or an already closed dialog, so it can be called on every exit path.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
