/*
 * Finds the six views of one recording row in the source view, including the Lottie animation
 * view, and stores them in the holder. unbind clears all of them. Every lookup fails at once if
 * the id is missing from the row layout or the view has another type.
 */
package com.lorsaria.voiceprompt.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsaria.voiceprompt.R;

public class RecordListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RecordListAdapter.MyViewHolder target;

  @UiThread
  public RecordListAdapter$MyViewHolder_ViewBinding(RecordListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.ivMusic, "field 'ivMusic'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
    target.ivSelection = Utils.findRequiredViewAsType(source, R.id.ivSelection, "field 'ivSelection'", ImageView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.ltAnimation = Utils.findRequiredViewAsType(source, R.id.ltAnimation, "field 'ltAnimation'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordListAdapter.MyViewHolder target = this.target;
    // The target serves as the bound flag, so unbind can run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusic = null;
    target.tvFileName = null;
    target.ivPlayPause = null;
    target.ivSelection = null;
    target.rlCard = null;
    target.ltAnimation = null;
  }
}
