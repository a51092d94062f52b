/*
 * Asks whether to leave the app: Yes closes the whole task with finishAffinity, while No or back
 * closes only this screen, and the policy row opens PrivacyPolicyActivity with the privacy URL
 * from the parsed ad data. The screen can also show up to four promoted apps from the first ad
 * category, each tile with its own zoom animation. loadAds parses the stored ad JSON, and showAds
 * picks distinct random indexes for the tiles. A tile click opens a dialog whose action launches
 * that app's store URL. adLoad calls loadAds while rlAdLayout is bound.
 */
package com.lorsaria.voiceprompt.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.storage.AppPref;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.lorsaria.voiceprompt.utils.AdHelper;
import com.lorsaria.voiceprompt.utils.DialogUtils;
import com.lorsaria.voiceprompt.datalayers.serverad.OnAdLoaded;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExitActivity extends BaseActivity implements OnAdLoaded {
    /**
     * Filled only by loadAds when stored ad JSON exists; openPrivacyPolicy reads its privacy URL.
     */
    AdDataResponse adData;

    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;

    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;

    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;

    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.btnYes)
    AppCompatButton btnYes;
    @BindView(R.id.btnNo)
    AppCompatButton btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlPolicy;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;

    Animation zoomAnim1, zoomAnim2, zoomAnim3, zoomAnim4;
    /**
     * Starts empty so the size checks in the click handler and showAds hold before any ads load.
     */
    List<AdsOfThisCategory> ads = new ArrayList<>();
    /**
     * Positions in ads shown in tiles 1 to 4; a tile click opens the ad at its saved index.
     */
    int adIndex1, adIndex2, adIndex3, adIndex4;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added to the window, so this comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Stretches the window to the full screen size in both directions.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // One Animation instance per tile, each loaded from the same ad_zoom resource.
        zoomAnim1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);

    }


    /**
     * With no stored JSON, fetchAds is asked to load it and the current list is shown. Otherwise
     * the first category's ads replace the list, so the parsed data must hold at least one
     * category. showAds runs in both cases.
     */
    private void loadAds() {
        String adJson = AdHelper.getAdJson(this);
        if (TextUtils.isEmpty(adJson))
            fetchAds(this);
        else {
            adData = new Gson().fromJson(adJson, AdDataResponse.class);
            ads = adData.getData().get(0).getAdsOfThisCategory();
        }
        showAds();
    }

    /**
     * Tile clicks are ignored while ads is empty; otherwise the ad at that tile's saved index
     * opens.
     */
    @OnClick({R.id.btnYes, R.id.btnNo, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4, R.id.rlPolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                finishAffinity();
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:
                if (ads.size() > 0)
                    openAd(ads.get(adIndex1));
                break;
            case R.id.llAds2:
                if (ads.size() > 0)
                    openAd(ads.get(adIndex2));
                break;
            case R.id.llAds3:
                if (ads.size() > 0)
                    openAd(ads.get(adIndex3));
                break;
            case R.id.llAds4:
                if (ads.size() > 0)
                    openAd(ads.get(adIndex4));
                break;
        }
    }

    @Override
    protected void onResume() {
        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        // Ad loading on resume is switched off
        if (1 == 0)
            loadAds();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Two or more ads give tiles 1 and 2 distinct random indexes, and four or more fill tiles 3
     * and 4 too. Four or more ads show both rows, exactly two show the first row, and any other
     * count hides the ad layout. For example, with three ads tiles 1 and 2 are filled but the
     * layout is hidden.
     */
    public void showAds() {
        rlAdLayout.setVisibility(View.VISIBLE);
        if (ads.size() >= 2) {
            adIndex1 = randomIndex();
            AdHelper.loadAdItem(ivAds1, ads.get(adIndex1).getAppLogo(), ads.get(adIndex1).getAppName(), tvAds1, this);
            adIndex2 = randomIndex();
            // Redraws until tile 2 differs from tile 1; the loop ends because at least two ads
            // exist.
            while (adIndex1 == adIndex2) {
                adIndex2 = randomIndex();
            }
            AdHelper.loadAdItem(ivAds2, ads.get(adIndex2).getAppLogo(), ads.get(adIndex2).getAppName(), tvAds2, this);
        }
        if (ads.size() > 3) {
            adIndex3 = randomIndex();
            // Each later tile is redrawn until it differs from every earlier one; four or more ads
            // ensure a free index remains.
            while (adIndex1 == adIndex3 || adIndex2 == adIndex3) {
                adIndex3 = randomIndex();
            }
            AdHelper.loadAdItem(ivAds3, ads.get(adIndex3).getAppLogo(), ads.get(adIndex3).getAppName(), tvAds3, this);
            adIndex4 = randomIndex();
            while (adIndex1 == adIndex4 || adIndex2 == adIndex4 || adIndex3 == adIndex4) {
                adIndex4 = randomIndex();
            }
            AdHelper.loadAdItem(ivAds4, ads.get(adIndex4).getAppLogo(), ads.get(adIndex4).getAppName(), tvAds4, this);

        }
        if (ads.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (ads.size() == 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);

        }
        // The animations start on all four images whatever the ad count.
        ivAds1.startAnimation(zoomAnim1);
        ivAds4.startAnimation(zoomAnim4);
        ivAds2.startAnimation(zoomAnim2);
        ivAds3.startAnimation(zoomAnim3);

    }

    /**
     * Returns an index in [0, ads.size()); nextInt throws on an empty list, so callers check the
     * size first.
     */
    public int randomIndex() {
        return new Random().nextInt(ads.size());
    }

    /**
     * The dialog's action callback opens this ad's store link.
     */
    private void openAd(AdsOfThisCategory adsOfThisCategory) {
        DialogUtils.showAdDialog(this, adsOfThisCategory, view -> {
            openPlayStore(adsOfThisCategory, view);
        });
    }

    /**
     * A null or empty store URL does nothing, and a failure to start the view intent is ignored.
     */
    private void openPlayStore(AdsOfThisCategory adsOfThisCategory, View view) {
        if (!TextUtils.isEmpty(adsOfThisCategory.getPlayStoreUrl())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adsOfThisCategory.getPlayStoreUrl()));
                startActivity(intent);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Passes the privacy URL as the "url" extra and starts the screen through launchWithAd.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(ExitActivity.this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adData.getPrivacyUrl());
        launchWithAd(intent);
    }


    /**
     * Reloads ads only while rlAdLayout is bound, so a callback that arrives after the views are
     * gone does nothing.
     */
    @Override
    public void adLoad(boolean isAdLoaded) {
        if (rlAdLayout != null)
            loadAds();
    }

    @Override
    protected ActivityPresenter getPresenter() {
        return null;
    }

}
