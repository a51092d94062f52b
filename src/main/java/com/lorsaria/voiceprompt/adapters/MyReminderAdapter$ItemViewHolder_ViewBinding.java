/*
 * Finds the title, time and date texts and the selection checkbox of one reminder row in the
 * source view, and stores each in the holder. unbind clears all four. Any missing id or wrong view
 * type makes construction fail.
 */
package com.lorsaria.voiceprompt.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.voiceprompt.R;

public class MyReminderAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyReminderAdapter.ItemViewHolder target;

  @UiThread
  public MyReminderAdapter$ItemViewHolder_ViewBinding(MyReminderAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReminderAdapter.ItemViewHolder target = this.target;
    // The target doubles as the bound flag: it is nulled before the fields, so a repeated unbind
    // throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvDate = null;
    target.cbSelect = null;
  }
}
