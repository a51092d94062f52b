/*
 * Connects AlaramScreenActivity's views to its fields and sends clicks on the snooze, done and
 * edit layouts to its onViewClicked. The constructor looks up each view by id in source, failing
 * when one is missing or of the wrong type. It keeps the three clickable views so that unbind can
 * detach their listeners. unbind clears every field and listener and may run only once.
 */
package com.lorsaria.voiceprompt.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.voiceprompt.R;

public class AlaramScreenActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private AlaramScreenActivity target;

    /**
     * Kept only so unbind can remove its click listener; viewDone and viewEdit serve the same
     * purpose.
     */
    private View viewSnooze;

    private View viewDone;

    private View viewEdit;

    public AlaramScreenActivity_ViewBinding(final AlaramScreenActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.tvReminderTime = Utils.findRequiredViewAsType(source, R.id.tvReminderTime, "field 'tvReminderTime'", AppCompatTextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", AppCompatTextView.class);
        target.ivClock = Utils.findRequiredViewAsType(source, R.id.ivClock, "field 'ivClock'", AppCompatImageView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", AppCompatTextView.class);
        // Clickable views are first found as plain View and then cast, so one lookup serves both
        // the field and the listener.
        view = Utils.findRequiredView(source, R.id.llSnooze, "field 'llSnooze' and method 'onViewClicked'");
        target.llSnooze = Utils.castView(view, R.id.llSnooze, "field 'llSnooze'", LinearLayout.class);
        viewSnooze = view;
        // Butter Knife's DebouncingOnClickListener ignores repeat clicks until it re-enables, so a
        // quick double tap does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDone, "field 'llDone' and method 'onViewClicked'");
        target.llDone = Utils.castView(view, R.id.llDone, "field 'llDone'", LinearLayout.class);
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEdit, "field 'llEdit' and method 'onViewClicked'");
        target.llEdit = Utils.castView(view, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two are bound only as fields, with no listener.
        target.llbutton = Utils.findRequiredViewAsType(source, R.id.llbutton, "field 'llbutton'", LinearLayout.class);
        target.cdReminder = Utils.findRequiredViewAsType(source, R.id.cdReminder, "field 'cdReminder'", CardView.class);
    }

    @Override
    public void unbind() {
        AlaramScreenActivity target = this.target;
        // A second call fails here instead of touching listener views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds the old view hierarchy after
        // unbinding.
        target.tvReminderTime = null;
        target.tvType = null;
        target.ivClock = null;
        target.tvValue = null;
        target.llSnooze = null;
        target.llDone = null;
        target.llEdit = null;
        target.llbutton = null;
        target.cdReminder = null;

        viewSnooze.setOnClickListener(null);
        viewSnooze = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
    }
}
