/*
 * Runs the app the way a user opens it, with native graphics so the drawing has real pixels. The
 * launcher intent starts SplashActivity, and the intent it records is replayed to reach
 * MainActivity. The home screen is then walked view by view to standard output and drawn into a
 * PNG, followed by any dialog left open over it.
 */
package com.lorsaria.voiceprompt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaria.voiceprompt.activities.MainActivity;
import com.lorsaria.voiceprompt.activities.SplashActivity;
import com.lorsaria.voiceprompt.utils.AppConstants;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (README): launches the manifest's launcher activity, follows it to the home
 * screen, prints what that screen shows and draws it to target/home.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {
    /** The app's own server setting, read before the tests' set-up replaces it. */
    private static final String APP_SERVER_URL = AppConstants.SERVER_URL;

    @Test
    public void launch() throws Exception {
        // Must come after setUpApp, which pointed the server at a missing folder, and before the
        // splash starts, so its requests reach the chosen server.
        applyServerSetting();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(SplashActivity.class, launch);
        // Robolectric records the started intent instead of opening the activity; start then opens
        // it by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Launcher " + splash.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
        MainActivity home = start(MainActivity.class, next);
        System.out.println("Home screen (" + home.getTitle() + "):");
        print(home.getWindow().getDecorView(), "  ");
        View root = home.getWindow().getDecorView();
        // The decor view already has its size from setup's layout; drawing it into an ARGB bitmap
        // gives the screenshot.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        // Any dialog that the home screen opened while starting is printed after the screen
        // itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * The server setting of the run: -Dserver=URL, else the app's own.
     */
    private static void applyServerSetting() {
        AppConstants.SERVER_URL = System.getProperty("server", APP_SERVER_URL);
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with text and image views with an id are printed; an icon is named by
        // its resource entry name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println(indent + "(icon " + view.getResources().getResourceEntryName(view.getId()) + ")");
        }
        if (view instanceof ViewGroup) {
            // Depth-first with one indent for every depth, so the output is a flat column of views
            // in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
