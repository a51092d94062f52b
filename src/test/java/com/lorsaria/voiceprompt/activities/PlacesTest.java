/*
 * Checks the location part of the reminder editor using a fake geocoder that knows a single place
 * name. The main case walks through the location-services prompt and the picker activity. It then
 * saves the reminder with its stored location and geofence, and reopens the reminder for editing.
 * A second case checks that an unknown name keeps the picker open.
 */
package com.lorsaria.voiceprompt.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorsaria.voiceprompt.AppTest;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.datalayers.database.ReminderDatabase;
import com.lorsaria.voiceprompt.datalayers.database.model.LocationDetail;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PlacesTest extends AppTest {

    /**
     * The geocoding service of the phone: knows one place.
     */
    @Implements(Geocoder.class)
    public static class PlaceBook {
        /**
         * Only the exact, case-sensitive name gets a result. Any other text gets an empty list,
         * and maxResults is ignored.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            if (!name.equals("Eiffel Tower")) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Champ de Mars, Paris");
            // Seven-decimal coordinates let the test see the picker round them to six decimals.
            address.setLatitude(48.8583701);
            address.setLongitude(2.2944813);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = PlaceBook.class)
    public void chosenPlaceIsSavedWithTheReminderAndGetsAGeofence() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and network providers off, choosing a location first shows a dialog
        // asking to turn location on.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AddReminderActivity add = start(AddReminderActivity.class);
        click(add, R.id.tvChooseLocation);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(add).getNextStartedActivityForResult();
        // The dialog's positive button opens the system location settings for result under request
        // code 202.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(202, settings.requestCode);

        // GPS is enabled before the result comes back, and the editor goes on to the picker even
        // though the settings screen reports RESULT_CANCELED. This shows that provider state, not
        // the result code, decides the next step.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(add).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The picker itself is launched under request code 101.
        assertEquals(101, pick.requestCode);
        LocationPickerActivity picker = start(LocationPickerActivity.class, pick.intent);
        ((EditText) picker.findViewById(R.id.edtLocation)).setText("Eiffel Tower");
        click(picker, R.id.tvFindLocation);
        Intent place = shadowOf(picker).getResultIntent();
        // Coordinates come back as strings with six decimals: 48.8583701 becomes 48.858370 and
        // 2.2944813 becomes 2.294481.
        assertEquals("48.858370", place.getStringExtra("lat"));
        assertEquals("2.294481", place.getStringExtra("lon"));

        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, place);
        // The address's first line becomes the location field's text.
        assertEquals("Champ de Mars, Paris", ((TextView) add.findViewById(R.id.tvChooseLocation)).getText().toString());
        ((EditText) add.findViewById(R.id.edtRemindMe)).setText("Buy a postcard");
        pickDate(add, tomorrow());
        click(add, R.id.ivSave);

        ReminderData saved = dao().getAll().get(0);
        // The location row is looked up by the saved reminder's id, and it keeps the address and
        // the latitude string.
        LocationDetail stored = ReminderDatabase.getInstance(app).locationDao().getLocationFromReminderId(saved.getId());
        assertEquals("Champ de Mars, Paris", stored.getLocationAddress());
        assertTrue(ReminderDatabase.getInstance(app).locationDao().isAddressExist("Champ de Mars, Paris"));
        assertEquals("48.858370", stored.getLat());
        // Exactly one geofence is built, and its request id is the reminder id as a string.
        assertEquals(1, add.geofenceList.size());
        assertEquals(String.valueOf(saved.getId()), add.geofenceList.get(0).getRequestId());

        // Reopening the reminder through the "data" extra shows its stored address again.
        AddReminderActivity edit = start(AddReminderActivity.class, new Intent(app, AddReminderActivity.class).putExtra("data", saved));
        assertEquals("Champ de Mars, Paris", ((TextView) edit.findViewById(R.id.tvChooseLocation)).getText().toString());
    }

    @Test
    @Config(shadows = PlaceBook.class)
    public void unknownPlaceKeepsThePickerOpen() {
        LocationPickerActivity picker = start(LocationPickerActivity.class);
        ((EditText) picker.findViewById(R.id.edtLocation)).setText("Atlantis");
        click(picker, R.id.tvFindLocation);
        // An empty geocoder result shows the not-found toast and leaves the picker running.
        assertEquals(app.getString(R.string.location_not_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(false, picker.isFinishing());
    }
}
