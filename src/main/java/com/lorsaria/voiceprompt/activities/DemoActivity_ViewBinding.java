/*
 * Binds DemoActivity's logo, name, description and navigate views to its fields and wires the
 * navigate and skip views to its click handlers. It keeps both clickable views so unbind can
 * detach their listeners. tvSkip has no field and is looked up only as a click target.
 */
package com.lorsaria.voiceprompt.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.voiceprompt.R;

public class DemoActivity_ViewBinding implements Unbinder {
    private DemoActivity target;

    private View viewNavigate;

    private View viewSkip;

    public DemoActivity_ViewBinding(final DemoActivity target, View source) {
        this.target = target;

        View view;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate', method 'onViewClicked', and method 'onViewClicked'");
        target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
        viewNavigate = view;
        // One debounced listener runs the no-argument onViewClicked and then onViewClicked(View),
        // in that order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
                target.onViewClicked(v);
            }
        });
        // Fetched without a cast, since only the listener needs it.
        view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DemoActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvName = null;
        target.tvDescription = null;
        target.tvNavigate = null;

        // Removing the listeners from the kept views stops them from referring to the activity.
        viewNavigate.setOnClickListener(null);
        viewNavigate = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }
}
