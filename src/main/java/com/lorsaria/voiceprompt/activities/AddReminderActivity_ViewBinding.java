/*
 * Connects the views of the inflated reminder-editing layout to AddReminderActivity's fields. Six
 * clicks go to the activity's single onViewClicked method, which has to tell them apart by the
 * clicked view. The constructor must run once the layout is in the view tree, because every lookup
 * is required and throws when an id is absent. unbind reverses the work once: it nulls the
 * activity's fields, detaches each listener and drops the kept views, so a second call throws.
 */
package com.lorsaria.voiceprompt.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.voiceprompt.R;

/**
 * Binds AddReminderActivity's fields and routes the back, save, date, time, contact and location
 * clicks to onViewClicked.
 */
public class AddReminderActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind clears it, and a cleared value is how a repeated unbind is
     * detected.
     */
    private AddReminderActivity target;

    /**
     * Each view* field keeps the clicked view untyped, so unbind can detach its listener without
     * touching the activity's field.
     */
    private View viewTvSelectContact;

    private View viewTvChooseLocation;

    private View viewTvSelectDate;

    private View viewTvSelectTime;

    /**
     * ivBack and ivSave have no field on the activity, so these two references are the only ones
     * this class holds to them.
     */
    private View viewIvBack;

    private View viewIvSave;

    /**
     * source is the view tree searched for every id; all lookups are required, so a layout lacking
     * any of these ids throws before the binding is complete.
     */
    public AddReminderActivity_ViewBinding(final AddReminderActivity target, View source) {
        this.target = target;

        View view;
        target.rlRemindMe = Utils.findRequiredViewAsType(source, R.id.rlRemindMe, "field 'rlRemindMe'", AppCompatTextView.class);
        target.spType = Utils.findRequiredViewAsType(source, R.id.spType, "field 'spType'", AppCompatSpinner.class);
        target.spSound = Utils.findRequiredViewAsType(source, R.id.spSound, "field 'spSound'", AppCompatSpinner.class);
        // findRequiredView plus castView is used instead of findRequiredViewAsType because the
        // untyped view is needed again for its listener; the quoted text only feeds the error
        // message.
        view = Utils.findRequiredView(source, R.id.tvSelectContact, "field 'tvSelectContact' and method 'onViewClicked'");
        target.tvSelectContact = Utils.castView(view, R.id.tvSelectContact, "field 'tvSelectContact'", AppCompatTextView.class);
        viewTvSelectContact = view;
        // A DebouncingOnClickListener ignores clicks that follow another debounced click before
        // the main thread's next message, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChooseLocation, "field 'tvChooseLocation' and method 'onViewClicked'");
        target.tvChooseLocation = Utils.castView(view, R.id.tvChooseLocation, "field 'tvChooseLocation'", AppCompatTextView.class);
        viewTvChooseLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.edtRemindMe = Utils.findRequiredViewAsType(source, R.id.edtRemindMe, "field 'edtRemindMe'", AppCompatEditText.class);
        target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.tvSelectDate, "field 'tvSelectDate' and method 'onViewClicked'");
        target.tvSelectDate = Utils.castView(view, R.id.tvSelectDate, "field 'tvSelectDate'", AppCompatTextView.class);
        viewTvSelectDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSelectTime, "field 'tvSelectTime' and method 'onViewClicked'");
        target.tvSelectTime = Utils.castView(view, R.id.tvSelectTime, "field 'tvSelectTime'", AppCompatTextView.class);
        viewTvSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.spRepeating = Utils.findRequiredViewAsType(source, R.id.spRepeating, "field 'spRepeating'", AppCompatSpinner.class);
        target.spLabelType = Utils.findRequiredViewAsType(source, R.id.spLabelType, "field 'spLabelType'", AppCompatSpinner.class);
        // The back icon has a click binding but no field, so the description names only the
        // method.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSave, "method 'onViewClicked'");
        viewIvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddReminderActivity target = this.target;
        // A repeated unbind throws here instead of going on to call methods on views already set
        // to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the activity's view references null, so code that reaches
        // them after unbind gets null.
        target.rlRemindMe = null;
        target.spType = null;
        target.spSound = null;
        target.tvSelectContact = null;
        target.tvChooseLocation = null;
        target.tvDescription = null;
        target.rlAds = null;
        target.edtRemindMe = null;
        target.edtDescription = null;
        target.tvSelectDate = null;
        target.tvSelectTime = null;
        target.spRepeating = null;
        target.spLabelType = null;

        // Each listener captures target, so detaching it breaks the reference from the views back
        // to the activity before the kept views are dropped.
        viewTvSelectContact.setOnClickListener(null);
        viewTvSelectContact = null;
        viewTvChooseLocation.setOnClickListener(null);
        viewTvChooseLocation = null;
        viewTvSelectDate.setOnClickListener(null);
        viewTvSelectDate = null;
        viewTvSelectTime.setOnClickListener(null);
        viewTvSelectTime = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvSave.setOnClickListener(null);
        viewIvSave = null;
    }
}
