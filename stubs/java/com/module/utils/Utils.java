package com.module.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the shared module's dialogs: each asks once and runs the listener on its button.
 */
public class Utils {

    public static void showRateAppDialog(Activity activity, View.OnClickListener onRate) {
        show(activity, "Enjoying the app? Rate it in the store.", "Rate", onRate);
    }

    public static void showDialogBuyAdFree(Activity activity, View.OnClickListener onBuy) {
        show(activity, "Remove all ads with a one-time purchase.", "Buy", onBuy);
    }

    private static void show(Activity activity, String message, String button, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(button, null)
                .setNegativeButton("Later", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.dismiss();
            listener.onClick(view);
        });
    }
}
