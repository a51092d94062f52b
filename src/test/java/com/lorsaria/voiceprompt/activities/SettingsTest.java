/*
 * Covers the settings screen's rows and the server-driven behaviour of the home screen: the
 * privacy page, the store update offer, a promotion screen and a pending purchase.
 * AppConstants.SERVER_URL sets where the app reads its remote data. Cases point it at STUB_SERVER
 * or at a temporary folder of edited stub files. Preferences written through AppPref are read back
 * to check what each choice stored.
 */
package com.lorsaria.voiceprompt.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.lorsaria.voiceprompt.AppTest;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SettingsTest extends AppTest {

    /**
     * Allowing overlays keeps the home screen's overlay prompt from appearing, so the latest
     * dialog in each case is the one under test.
     */
    @Before
    public void allowOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void snoozeChoiceAndVibrationAreSaved() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.llSettings);
        SettingActivity settings = start(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        TextView snooze = settings.findViewById(R.id.tvSnoozeLength);
        // With nothing stored, the snooze length reads 10 minutes. That is the second entry in the
        // choice list, hence checked position 1.
        assertEquals("10 minutes", snooze.getText().toString());
        click(settings, R.id.llSnoozeLength);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, choice.getListView().getCheckedItemPosition());
        // Choosing position 2 stores 15 under SNOOZE_TIME and updates the label. idle runs any
        // posted work before the checks.
        choice.getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals(15, AppPref.getInstance(app).getValue("SNOOZE_TIME", 10));
        assertEquals("15 minutes", snooze.getText().toString());

        // Vibration starts on, and one tap turns the switch off and stores false under VIBRATE.
        click(settings, R.id.swAlarmVibration);
        assertFalse(((Switch) settings.findViewById(R.id.swAlarmVibration)).isChecked());
        assertFalse(AppPref.getInstance(app).getValue("VIBRATE", true));
    }

    @Test
    public void rateShareLicencesUpdateAndBackRows() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.llRateApp);
        // The rate row asks for confirmation first. Its positive button opens the store details
        // page for this package.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());

        click(settings, R.id.llShareApp);
        // Sharing starts a chooser whose wrapped intent, under EXTRA_INTENT, carries the share
        // message as its text.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_app_message), share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings, R.id.llLicenses);
        LicenseDetailActivity licences = start(LicenseDetailActivity.class, shadowOf(settings).getNextStartedActivity());
        // The licence page's content root holds a layout whose first TextView lists the libraries
        // used, among them Glide.
        ViewGroup page = (ViewGroup) ((ViewGroup) licences.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("Glide"));

        click(settings, R.id.llCheckUpdate);
        // Check-update shows a message dialog, and the back icon finishes the screen.
        assertEquals(app.getString(R.string.check_update_msg), message(ShadowDialog.getLatestDialog()));
        click(settings, R.id.icBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void privacyOpensThePolicyOfTheServersConfigOrSaysOffline() {
        // The privacy URL comes from the stub server's data. It is passed in the url extra and
        // loaded into the policy page's WebView.
        AppConstants.SERVER_URL = STUB_SERVER;
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.llPrivacy);
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://localhost:8080/privacy.html", policy.getStringExtra("url"));
        PrivacyPolicyActivity page = start(PrivacyPolicyActivity.class, policy);
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost:8080/privacy.html", shadowOf(webView).getLastLoadedUrl());

        // With the active network cleared, the same row shows the no-internet dialog and starts no
        // activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(settings, R.id.llPrivacy);
        assertEquals(app.getString(R.string.no_internet_msg), message(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void newerStoreVersionOffersUpdateAtStart() {
        // The stub server reports a newer store version, so the home screen opens with an update
        // offer and starts no activity until the offer is answered.
        AppConstants.SERVER_URL = STUB_SERVER;
        MainActivity main = start(MainActivity.class);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 2.0 is available in the store.", message(update));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Accepting the offer opens the store page and finishes the home screen.
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noStoreAnswerNoUpdateDialog() {
        // Without SERVER_URL pointed at the stub there is no store answer, so no dialog appears at
        // all.
        start(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void promotionFromTheAdServerOpensDemoUntilSkipped() throws Exception {
        // The stub advert file is copied into a temporary folder under target with its
        // isStatusChanged flag set to true. Pointing SERVER_URL at that folder's file URI makes
        // the home screen open the promotion and finish itself.
        Path server = Files.createTempDirectory(Paths.get("target"), "server");
        String ads = new String(Files.readAllBytes(Paths.get("stubs/server/ads.json")), StandardCharsets.UTF_8);
        Files.write(server.resolve("ads.json"), ads.replace("\"isStatusChanged\": false", "\"isStatusChanged\": true").getBytes(StandardCharsets.UTF_8));
        AppConstants.SERVER_URL = server.toUri().toString();
        MainActivity main = start(MainActivity.class);
        Intent promo = shadowOf(main).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), promo.getComponent().getClassName());
        assertTrue(main.isFinishing());

        DemoActivity demo = start(DemoActivity.class, promo);
        assertEquals("Day Planner", ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Get it", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
        assertEquals("Plan your day by voice.", ((TextView) demo.findViewById(R.id.tvDescription)).getText().toString());
        // The action button opens the promoted app's store page. Skipping returns to a new home
        // screen, which does not open the promotion again.
        click(demo, R.id.tvNavigate);
        assertEquals("market://details?id=com.example.dayplanner", shadowOf(demo).getNextStartedActivity().getDataString());
        click(demo, R.id.tvSkip);
        Intent home = shadowOf(demo).getNextStartedActivity();
        MainActivity again = start(MainActivity.class, home);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
        // The temporary file is deleted first because File.delete removes only an empty folder.
        new File(server.toFile(), "ads.json").delete();
        server.toFile().delete();
    }

    @Test
    public void pendingPurchaseShowsOnHomeAndInSettingsAndPurchaseAnswersUnpaid() {
        // The pending-purchase flag makes each screen show its own pending dialog and hide its
        // purchase entry, so the count grows from 1 to 2.
        AppPref.getInstance(app).setValue("IS_PURCHASE_PENDING", true);
        MainActivity main = start(MainActivity.class);
        assertEquals(1, pendingDialogs());
        assertEquals(View.GONE, main.findViewById(R.id.ivInApp).getVisibility());

        SettingActivity settings = start(SettingActivity.class);
        assertEquals(2, pendingDialogs());
        assertEquals(View.GONE, settings.findViewById(R.id.llInApp).getVisibility());
        // Calling purchaseAdFree while the flag is set shows the unpaid toast, and REMOVE_ADS_KEY
        // stays false.
        settings.purchaseAdFree();
        assertEquals(app.getString(R.string.purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));
    }

    /**
     * Counts the dialogs still showing whose message is the purchase-pending text. getShownDialogs
     * keeps dialogs from every activity started in the test.
     */
    private int pendingDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && app.getString(R.string.purchase_pending_msg).equals(message(dialog))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads the text of the standard message view, which AlertDialog fills from its message.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
