/*
 * Resolves a typed place name to one address through the platform Geocoder, hands the first match
 * back to the caller as the result and finishes. Blank input does nothing. No match or a lookup
 * error shows a toast and keeps the screen open.
 */
package com.lorsaria.voiceprompt.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The user types a place; the Geocoder resolves it and the screen returns "address", "lat" and
 * "lon" (six decimals) to the add screen.
 */
public class LocationPickerActivity extends BaseActivity {
    private EditText edtLocation;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_location_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edtLocation = findViewById(R.id.edtLocation);
        findViewById(R.id.tvFindLocation).setOnClickListener(view -> findLocation());
    }

    private void findLocation() {
        String place = edtLocation.getText().toString().trim();
        if (TextUtils.isEmpty(place)) {
            return;
        }
        List<Address> addresses = null;
        try {
            // Asks for at most one result; the call runs synchronously on the UI thread.
            addresses = new Geocoder(this).getFromLocationName(place, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses == null || addresses.isEmpty()) {
            Toast.makeText(this, R.string.location_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        Address address = addresses.get(0);
        // getMaxAddressLineIndex is -1 when the address has no lines; then the typed text is
        // returned as the address.
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : place;
        Intent result = new Intent();
        result.putExtra("address", line);
        // Locale.US keeps the decimal separator a dot whatever the device language; for example,
        // 48.8584 becomes "48.858400".
        result.putExtra("lat", String.format(Locale.US, "%.6f", address.getLatitude()));
        result.putExtra("lon", String.format(Locale.US, "%.6f", address.getLongitude()));
        // The result is set before finish so the caller receives it with RESULT_OK.
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected ActivityPresenter getPresenter() {
        return null;
    }
}
