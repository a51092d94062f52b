/*
 * Shows a promoted app taken from the change-status part of the stored ad JSON: logo, description
 * and button texts. The navigate button opens the app's store URL, and skip continues to
 * MainActivity. populateViews parses AdHelper.getAdJson with Gson in onCreate and keeps the result
 * in adData, which the click handler reads again. Back closes the whole task with finishAffinity.
 */
package com.lorsaria.voiceprompt.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.utils.AdHelper;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.google.gson.Gson;

public class DemoActivity extends BaseActivity {
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    /**
     * Set in populateViews; read again for the store URL when navigate is clicked.
     */
    AdDataResponse adData;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateViews();
    }

    /**
     * Button text may hold two parts split by "##": "Name##Install" puts Name in tvName and
     * Install on the button. Any other count of parts, as with "A##B##C" or plain "Install", puts
     * the whole string on the button.
     */
    private void populateViews() {
        String adJson = AdHelper.getAdJson(this);
        adData = new Gson().fromJson(adJson, AdDataResponse.class);
        ChangeStatus changeStatus = adData.getChangeStatus();
        // A failed logo load is only logged, and the rest of the screen is still filled.
        try {
            Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] buttonText = changeStatus.getButtonText().split("##");
            tvName.setText(buttonText[0]);
            tvNavigate.setText(buttonText[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }

    /**
     * A null or empty URL does nothing; any exception from startActivity, such as when no app
     * handles the link, is swallowed.
     */
    private void openPlayStore(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    /**
     * Skip passes comeFromDemo=true to MainActivity and finishes this screen.
     */
    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNavigate:
                openPlayStore(adData.getChangeStatus().getPlayStoreUrl());
                break;
            case R.id.tvSkip:
                goToMain();
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected ActivityPresenter getPresenter() {
        return null;
    }

    /**
     * Bound to the same tvNavigate view; the binding calls it before the View overload, and it
     * does nothing.
     */
    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }
}
