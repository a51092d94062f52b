/*
 * Wires ExitActivity's layout: four ad tiles, each with an image, a caption and a clickable row,
 * plus two grouping rows, the Yes and No buttons, a clickable policy row, and the root and content
 * containers. Seven views send their clicks to the one onViewClicked, which must tell them apart
 * by view id. The constructor throws as soon as any id is missing or holds a different view class.
 * unbind may run only once, and afterwards every bound field on the activity is null.
 */
package com.lorsaria.voiceprompt.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.voiceprompt.R;

/**
 * Binds ExitActivity's ad tiles and buttons; Yes, No, the tiles and the policy row go to
 * onViewClicked.
 */
public class ExitActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there turns a second call into an IllegalStateException.
     */
    private ExitActivity target;

    /**
     * The seven view* fields hold the clickable views untyped; they exist only so unbind can
     * remove the listeners.
     */
    private View viewLlAds1;

    private View viewLlAds2;

    private View viewLlAds3;

    private View viewLlAds4;

    private View viewBtnYes;

    private View viewBtnNo;

    private View viewRlPolicy;

    /**
     * Lookups run tile by tile, image and caption before the row, so the first absent id in this
     * order is the one the exception names.
     */
    public ExitActivity_ViewBinding(final ExitActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds the view and checks its class, so an id bound to
        // another widget type throws here rather than failing later on a cast.
        target.ivAds1 = Utils.findRequiredViewAsType(source, R.id.ivAds1, "field 'ivAds1'", ImageView.class);
        target.tvAds1 = Utils.findRequiredViewAsType(source, R.id.tvAds1, "field 'tvAds1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llAds1, "field 'llAds1' and method 'onViewClicked'");
        target.llAds1 = Utils.castView(view, R.id.llAds1, "field 'llAds1'", LinearLayout.class);
        viewLlAds1 = view;
        // All seven listeners are debounced, so a click arriving right after another debounced
        // click, before the main thread's next message, is dropped; tapping Yes twice quickly
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivAds2 = Utils.findRequiredViewAsType(source, R.id.ivAds2, "field 'ivAds2'", ImageView.class);
        target.tvAds2 = Utils.findRequiredViewAsType(source, R.id.tvAds2, "field 'tvAds2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llAds2, "field 'llAds2' and method 'onViewClicked'");
        target.llAds2 = Utils.castView(view, R.id.llAds2, "field 'llAds2'", LinearLayout.class);
        viewLlAds2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivAds3 = Utils.findRequiredViewAsType(source, R.id.ivAds3, "field 'ivAds3'", ImageView.class);
        target.tvAds3 = Utils.findRequiredViewAsType(source, R.id.tvAds3, "field 'tvAds3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llAds3, "field 'llAds3' and method 'onViewClicked'");
        target.llAds3 = Utils.castView(view, R.id.llAds3, "field 'llAds3'", LinearLayout.class);
        viewLlAds3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivAds4 = Utils.findRequiredViewAsType(source, R.id.ivAds4, "field 'ivAds4'", ImageView.class);
        target.tvAds4 = Utils.findRequiredViewAsType(source, R.id.tvAds4, "field 'tvAds4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llAds4, "field 'llAds4' and method 'onViewClicked'");
        target.llAds4 = Utils.castView(view, R.id.llAds4, "field 'llAds4'", LinearLayout.class);
        viewLlAds4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The ad container and the two row groups are bound without listeners, so clicks on them
        // outside the tiles reach nothing here.
        target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
        target.llHorizontal1 = Utils.findRequiredViewAsType(source, R.id.llHorizontal1, "field 'llHorizontal1'", LinearLayout.class);
        target.llHorizontal2 = Utils.findRequiredViewAsType(source, R.id.llHorizontal2, "field 'llHorizontal2'", LinearLayout.class);
        // Yes and No both end in onViewClicked; nothing here distinguishes them beyond the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onViewClicked'");
        target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", AppCompatButton.class);
        viewBtnYes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onViewClicked'");
        target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", AppCompatButton.class);
        viewBtnNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
        // The policy row is both a field and a click source, like the tile rows.
        view = Utils.findRequiredView(source, R.id.rlPolicy, "field 'rlPolicy' and method 'onViewClicked'");
        target.rlPolicy = Utils.castView(view, R.id.rlPolicy, "field 'rlPolicy'", RelativeLayout.class);
        viewRlPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The root is bound last and only as a field.
        target.rlExitActivityRoot = Utils.findRequiredViewAsType(source, R.id.rlExitActivityRoot, "field 'rlExitActivityRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ExitActivity target = this.target;
        // A second unbind throws here, before any field is touched, so the clearing below runs at
        // most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty activity fields are nulled, including those without listeners, so none keeps
        // a view alive once the binding is gone.
        target.ivAds1 = null;
        target.tvAds1 = null;
        target.llAds1 = null;
        target.ivAds2 = null;
        target.tvAds2 = null;
        target.llAds2 = null;
        target.ivAds3 = null;
        target.tvAds3 = null;
        target.llAds3 = null;
        target.ivAds4 = null;
        target.tvAds4 = null;
        target.llAds4 = null;
        target.rlAdLayout = null;
        target.llHorizontal1 = null;
        target.llHorizontal2 = null;
        target.btnYes = null;
        target.btnNo = null;
        target.rlContent = null;
        target.rlPolicy = null;
        target.rlExitActivityRoot = null;

        // Listeners are removed before the kept references are dropped; each anonymous listener
        // holds target, which would otherwise stay reachable from the views.
        viewLlAds1.setOnClickListener(null);
        viewLlAds1 = null;
        viewLlAds2.setOnClickListener(null);
        viewLlAds2 = null;
        viewLlAds3.setOnClickListener(null);
        viewLlAds3 = null;
        viewLlAds4.setOnClickListener(null);
        viewLlAds4 = null;
        viewBtnYes.setOnClickListener(null);
        viewBtnYes = null;
        viewBtnNo.setOnClickListener(null);
        viewBtnNo = null;
        viewRlPolicy.setOnClickListener(null);
        viewRlPolicy = null;
    }
}
