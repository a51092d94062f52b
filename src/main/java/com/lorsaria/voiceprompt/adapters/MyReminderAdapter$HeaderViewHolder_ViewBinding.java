/*
 * Finds the header row's date TextView in the source view, stores it in the holder, and clears it
 * on unbind. A missing or wrongly typed view makes the lookup fail.
 */
package com.lorsaria.voiceprompt.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.voiceprompt.R;

public class MyReminderAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MyReminderAdapter.HeaderViewHolder target;

  @UiThread
  public MyReminderAdapter$HeaderViewHolder_ViewBinding(MyReminderAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvRecordingDate = Utils.findRequiredViewAsType(source, R.id.tvRecordingDate, "field 'tvRecordingDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReminderAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, because the cleared target marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordingDate = null;
  }
}
