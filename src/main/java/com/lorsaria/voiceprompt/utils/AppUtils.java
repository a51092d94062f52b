/*
 * Static helpers shared by the app's screens, with no state of their own: they name recordings,
 * read the address book, drive the soft keyboard, read the ad-free flag, location and network
 * state, open system, store and share screens, and post notifications. loadText is the one
 * asynchronous path: it reads a URL on a pool thread and calls back on the main thread, which is
 * how PlayStoreChecker fetches the store listing. DialogUtils reuses openPlayStore for its update
 * button.
 */
package com.lorsaria.voiceprompt.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;

import com.common.module.storage.AppPref;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.datalayers.model.ContactData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class AppUtils {

    /**
     * A new name for each recording: the time it starts, in milliseconds.
     */
    public static String generateFileName() {
        // A start time of 1000 ms gives Record_1000.3gp; the name changes only as the clock moves
        // on, so two calls within one millisecond get the same name.
        return "Record_" + System.currentTimeMillis() + ".3gp";
    }

    /**
     * Every phone number of the address book with its contact's name, sorted by name.
     */
    public static ArrayList<ContactData> getContacts(Context context) {
        ArrayList<ContactData> contacts = new ArrayList<>();
        // The order here fixes the column indexes read below: 0 is the name, 1 the number.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The query gives one row per phone number, so a contact with two numbers appears twice;
        // try-with-resources closes the cursor and skips closing when the query returned null.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // A null cursor or an empty address book leaves the list empty rather than failing.
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new ContactData(cursor.getString(0), cursor.getString(1)));
            }
        }
        return contacts;
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a hint rather than as an explicit user request;
        // typed input goes to the given view.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of any view in the window is enough; flag 0 hides the keyboard however
        // it was shown.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isAdFree(Context context) {
        // False when the key was never stored, so a fresh install counts as not ad-free.
        return AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider counts: GPS off with network location on still gives true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        // The package: URI opens this app's own details page; the result comes back to the
        // activity's onActivityResult under requestCode, so the activity can recheck what the user
        // changed there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openLocationSettings(Activity activity, int requestCode) {
        // The result returns the same way as in openAppSettings, under requestCode.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /**
     * Opens this app's page in the store app.
     */
    public static void openPlayStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void shareApp(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser is titled with the share_app string and lists every app that takes plain
        // text.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    /**
     * Posts a notification that opens the given intent when tapped; one per title.
     */
    public static void showNotification(Context context, String channelId, int icon, String title, String text, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating a channel whose id already exists keeps a
        // single channel, so calling this for every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_HIGH));
        }
        // String.valueOf lets a null title hash as "null". The same title gives the same id, so a
        // second notification with that title replaces the first; the id is also the PendingIntent
        // request code, keeping one pending intent per title, and FLAG_UPDATE_CURRENT gives it the
        // latest intent's extras.
        int id = String.valueOf(title).hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(id, builder.build());
    }

    /**
     * Reads the text at url off the main thread and hands it to the listener on the main thread;
     * null when it could not be read.
     */
    public static void loadText(String url, OnTextLoaded listener) {
        // doInBackground runs on the thread pool and onPostExecute on the main thread, so the
        // listener may touch views.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try (InputStream input = new URL(url).openStream()) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads 4096-byte chunks until read returns -1 at the end of the stream; only
                    // the bytes actually read are copied.
                    for (int read; (read = input.read(buffer)) != -1; ) {
                        output.write(buffer, 0, read);
                    }
                    // The bytes are decoded once, at the end, so a multi-byte UTF-8 character
                    // split across two chunks still decodes correctly.
                    return output.toString("UTF-8");
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String text) {
                // Also called on failure, with null, so every listener has to check for it.
                listener.onLoaded(text);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface OnTextLoaded {
        void onLoaded(String text);
    }
}
