/*
 * Connects a MainActivity to its inflated layout and undoes that link later. The constructor looks
 * up five views by id, stores three of them in the activity's fields, and sends clicks on all five
 * to the activity's onViewClicked, which switches on the clicked view's id. Each clicked view is
 * also kept here so unbind can detach its listener.
 */
package com.lorsaria.voiceprompt.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.voiceprompt.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as cleared.
   */
  private MainActivity target;

  private View viewInApp;

  private View viewRateApp;

  private View viewSettings;

  private View viewAddReminder;

  private View viewMyReminder;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is absent from source; the text
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    viewInApp = view;
    // The debouncing listener ignores clicks until the main thread has processed the previous one,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlAds only gets a field and no click handling, so nothing is kept for unbind.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivRateApp, "field 'ivRateApp' and method 'onViewClicked'");
    target.ivRateApp = Utils.castView(view, R.id.ivRateApp, "field 'ivRateApp'", AppCompatImageView.class);
    viewRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three rows have listeners but no activity fields; the View references held here are
    // what let unbind remove those listeners.
    view = Utils.findRequiredView(source, R.id.llSettings, "method 'onViewClicked'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddReminder, "method 'onViewClicked'");
    viewAddReminder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyReminder, "method 'onViewClicked'");
    viewMyReminder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInApp = null;
    target.rlAds = null;
    target.ivRateApp = null;

    viewInApp.setOnClickListener(null);
    viewInApp = null;
    viewRateApp.setOnClickListener(null);
    viewRateApp = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewAddReminder.setOnClickListener(null);
    viewAddReminder = null;
    viewMyReminder.setOnClickListener(null);
    viewMyReminder = null;
  }
}
