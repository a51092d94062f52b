/*
 * Binds SettingActivity's views to its fields and routes clicks on nine rows and icons through
 * debounced listeners to its single onViewClicked method, which tells them apart by view id. Views
 * that are both fields and click targets are looked up once and then cast. llCheckUpdate and
 * llSnoozeLength are click targets only and get no field. unbind nulls the eleven fields and
 * detaches the nine listeners, and it may run only once.
 */
package com.lorsaria.voiceprompt.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.voiceprompt.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind.
     */
    private SettingActivity target;

    /**
     * Each view field below holds a clicked view only so unbind can remove its listener.
     */
    private View viewIcBack;

    private View viewLlRateApp;

    private View viewLlShareApp;

    private View viewLlLicenses;

    private View viewLlConsent;

    private View viewLlInApp;

    private View viewLlPrivacy;

    /**
     * llCheckUpdate and llSnoozeLength have no activity field, so these two references are the
     * only handles for detaching their listeners.
     */
    private View viewLlCheckUpdate;

    private View viewLlSnoozeLength;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the layout lacks the id, and its message names the field and method
        // given here.
        view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
        // castView checks that the view has the type the activity field expects before it is
        // assigned.
        target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", AppCompatImageView.class);
        viewIcBack = view;
        // DebouncingOnClickListener ignores a second click that arrives before it re-enables
        // itself on the main thread, so a fast double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so onViewClicked can switch on its id.
                target.onViewClicked(clickedView);
            }
        });
        // rlToolBar is bound as a field only, and no click is routed from it.
        target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.llRateApp, "field 'llRateApp' and method 'onViewClicked'");
        target.llRateApp = Utils.castView(view, R.id.llRateApp, "field 'llRateApp'", LinearLayout.class);
        viewLlRateApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShareApp, "field 'llShareApp' and method 'onViewClicked'");
        target.llShareApp = Utils.castView(view, R.id.llShareApp, "field 'llShareApp'", LinearLayout.class);
        viewLlShareApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLicenses, "field 'llLicenses' and method 'onViewClicked'");
        target.llLicenses = Utils.castView(view, R.id.llLicenses, "field 'llLicenses'", LinearLayout.class);
        viewLlLicenses = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llConsent, "field 'llConsent' and method 'onViewClicked'");
        target.llConsent = Utils.castView(view, R.id.llConsent, "field 'llConsent'", LinearLayout.class);
        viewLlConsent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llInApp, "field 'llInApp' and method 'onViewClicked'");
        target.llInApp = Utils.castView(view, R.id.llInApp, "field 'llInApp'", LinearLayout.class);
        viewLlInApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPrivacy, "field 'llPrivacy' and method 'onViewClicked'");
        target.llPrivacy = Utils.castView(view, R.id.llPrivacy, "field 'llPrivacy'", LinearLayout.class);
        viewLlPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These three are plain fields with no click handling. SettingActivity fills them from its
        // preferences and ad state.
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.tvSnoozeLength = Utils.findRequiredViewAsType(source, R.id.tvSnoozeLength, "field 'tvSnoozeLength'", AppCompatTextView.class);
        target.swAlarmVibration = Utils.findRequiredViewAsType(source, R.id.swAlarmVibration, "field 'swAlarmVibration'", Switch.class);
        // This row gets no field, only a listener.
        view = Utils.findRequiredView(source, R.id.llCheckUpdate, "method 'onViewClicked'");
        viewLlCheckUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSnoozeLength, "method 'onViewClicked'");
        viewLlSnoozeLength = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Throws on a second call, so each binding is unbound at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity holds no view references after unbinding.
        target.icBack = null;
        target.rlToolBar = null;
        target.llRateApp = null;
        target.llShareApp = null;
        target.llLicenses = null;
        target.llConsent = null;
        target.llInApp = null;
        target.llPrivacy = null;
        target.rlAds = null;
        target.tvSnoozeLength = null;
        target.swAlarmVibration = null;

        // Listeners are detached first so the views no longer call back into the activity, and
        // then the references are dropped.
        viewIcBack.setOnClickListener(null);
        viewIcBack = null;
        viewLlRateApp.setOnClickListener(null);
        viewLlRateApp = null;
        viewLlShareApp.setOnClickListener(null);
        viewLlShareApp = null;
        viewLlLicenses.setOnClickListener(null);
        viewLlLicenses = null;
        viewLlConsent.setOnClickListener(null);
        viewLlConsent = null;
        viewLlInApp.setOnClickListener(null);
        viewLlInApp = null;
        viewLlPrivacy.setOnClickListener(null);
        viewLlPrivacy = null;
        viewLlCheckUpdate.setOnClickListener(null);
        viewLlCheckUpdate = null;
        viewLlSnoozeLength.setOnClickListener(null);
        viewLlSnoozeLength = null;
    }
}
