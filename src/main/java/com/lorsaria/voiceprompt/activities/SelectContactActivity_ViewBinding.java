/*
 * Binds SelectContactActivity's search bar, toolbar, contact list and ad container to its fields.
 * Clicks on the search and cross icons go through debounced listeners to onViewClicked. ivSearch
 * is both a field and a click target, so its view is looked up once and then cast. ivCross is only
 * a click target and gets no field. unbind clears every field and listener and throws if it is
 * called twice.
 */
package com.lorsaria.voiceprompt.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.lorsaria.voiceprompt.R;

public class SelectContactActivity_ViewBinding implements Unbinder {
    private SelectContactActivity target;

    /**
     * Kept so unbind can detach the listener. It refers to the same view as the activity's
     * ivSearch field.
     */
    private View viewIvSearch;

    /**
     * ivCross has no field in the activity, so this is the only reference available to detach its
     * listener.
     */
    private View viewIvCross;

    public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", AppCompatImageView.class);
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlToolBarView = Utils.findRequiredViewAsType(source, R.id.rlToolBarView, "field 'rlToolBarView'", RelativeLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AppCompatEditText.class);
        target.rvContact = Utils.findRequiredViewAsType(source, R.id.rvContact, "field 'rvContact'", CustomRecyclerView.class);
        target.rlSearchView = Utils.findRequiredViewAsType(source, R.id.rlSearchView, "field 'rlSearchView'", RelativeLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCross, "method 'onViewClicked'");
        viewIvCross = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SelectContactActivity target = this.target;
        // A null target means unbind already ran. Clearing it first makes a second call fail here
        // instead of on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSearch = null;
        target.rlToolBarView = null;
        target.edtSearch = null;
        target.rvContact = null;
        target.rlSearchView = null;
        target.rlAds = null;

        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewIvCross.setOnClickListener(null);
        viewIvCross = null;
    }
}
