/*
 * Looks up the four views of one contact row inside the given source view and stores them in the
 * holder's fields, and clears those fields again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails at once if the id is absent from the row layout or the
 * view is of another type.
 */
package com.lorsaria.voiceprompt.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.voiceprompt.R;

public class ContactListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactListRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public ContactListRecyclerViewAdapter$ViewHolder_ViewBinding(
      ContactListRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvIconContact = Utils.findRequiredViewAsType(source, R.id.tvIconContact, "field 'tvIconContact'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", AppCompatTextView.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.llContact, "field 'llContact'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListRecyclerViewAdapter.ViewHolder target = this.target;
    // The target reference doubles as the bound flag, so unbind works once and a second call
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIconContact = null;
    target.tvName = null;
    target.tvNumber = null;
    target.llContact = null;
  }
}
