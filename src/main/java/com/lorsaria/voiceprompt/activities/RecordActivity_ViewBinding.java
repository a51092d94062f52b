/*
 * Connects RecordActivity's views to its fields once the layout exists. The constructor looks up
 * the empty-state layout, the ad container and the record list by id and stores them in the
 * activity, and a debounced listener on the back button forwards clicks to onViewClicked. unbind
 * reverses all of this and may run only once per binding.
 */
package com.lorsaria.voiceprompt.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.lorsaria.voiceprompt.R;

public class RecordActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind call is detected.
     */
    private RecordActivity target;

    /**
     * Kept only so unbind can detach the click listener, because the back button has no field in
     * the activity.
     */
    private View viewIvBack;

    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;

        View view;
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rvRecord, "field 'rvRecord'", CustomRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmptyViewMain = null;
        target.rlAds = null;
        target.rvRecord = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
