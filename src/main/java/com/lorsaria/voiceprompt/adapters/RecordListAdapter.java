/*
 * Shows recordings in a RecyclerView, one item_record_list row each, whose look depends on two
 * flags of each record. A selected row shows a selection mark and a highlighted background. An
 * unselected row shows a pause icon and an animation while playing, or a play icon while idle. Row
 * taps and play/pause taps reach the listener with the holder's current adapter position.
 * setRecords swaps the list by reference and redraws all rows.
 */
package com.lorsaria.voiceprompt.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.datalayers.model.Record;

import java.util.ArrayList;

public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity activity;
    private ArrayList<Record> records;
    private OnRecordActionListener listener;
    /**
     * Read only in bindViewHolder: while true, every bound row's play/pause button is disabled.
     */
    private boolean locked;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((MyViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createMyViewHolder(viewGroup, i);
    }


    public RecordListAdapter(Activity activity, ArrayList<Record> records, OnRecordActionListener listener) {
        this.activity = activity;
        this.records = records;
        this.listener = listener;
    }

    public MyViewHolder createMyViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_record_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void bindViewHolder(@NonNull final MyViewHolder holder, int i) {
        Record record = records.get(i);
        holder.tvFileName.setText(record.getFileName());
        // Selection takes precedence over playback: a selected record shows the play icon and no
        // animation even if isPlaying is true.
        if (!record.isSelected()) {
            if (record.isPlaying()) {
                holder.ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pause));
                holder.ivMusic.setVisibility(View.INVISIBLE);
                holder.ltAnimation.setVisibility(View.VISIBLE);
            } else {
                holder.ltAnimation.setVisibility(View.INVISIBLE);
                holder.ivMusic.setVisibility(View.VISIBLE);
                holder.ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_play));
            }
            holder.ivSelection.setVisibility(View.GONE);
            holder.rlCard.setBackground(activity.getResources().getDrawable(R.drawable.drawable_list_backgroung));
        } else {
            holder.ltAnimation.setVisibility(View.INVISIBLE);
            holder.ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_play));
            holder.ivMusic.setVisibility(View.INVISIBLE);
            holder.ivSelection.setVisibility(View.VISIBLE);
            holder.rlCard.setBackground(activity.getResources().getDrawable(R.drawable.drawable_list_backgroung_selected));
        }

        // Both branches set the enabled state, because holders are recycled; otherwise a row last
        // bound while locked would stay disabled.
        if (locked) {
            holder.ivPlayPause.setEnabled(false);
        } else {
            holder.ivPlayPause.setEnabled(true);
        }

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMusic)
        ImageView ivMusic;
        @BindView(R.id.tvFileName)
        AppCompatTextView tvFileName;
        @BindView(R.id.ivPlayPause)
        ImageView ivPlayPause;
        @BindView(R.id.ivSelection)
        ImageView ivSelection;

        @BindView(R.id.rlCard)
        RelativeLayout rlCard;
        @BindView(R.id.ltAnimation)
        LottieAnimationView ltAnimation;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are attached once per holder, not once per bind, so they read the position
            // at click time instead of capturing it.
            itemView.setOnClickListener(this::onRowClick);
            ivPlayPause.setOnClickListener(this::onPlayPauseClick);
        }

        /**
         * A tap made while the list is being redrawn has no adapter position and is ignored.
         */
        private void onRowClick(View view) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onItemClick(getAdapterPosition());
        }

        /**
         * A tap made while the holder has no adapter position is dropped, and so is a tap on a
         * selected record, so playback is requested only for unselected rows.
         */
        private void onPlayPauseClick(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION)
                return;
            Record record = records.get(adapterPosition);
            if (!record.isSelected())
                listener.onPlayPauseClick(adapterPosition);
        }
    }

    /**
     * Each position passed is the holder's adapter position at the moment of the tap.
     */
    public interface OnRecordActionListener {
        void onItemClick(int position);

        void onPlayPauseClick(int position);
    }

    public void setRecords(ArrayList<Record> records) {
        this.records = records;
        notifyDataSetChanged();
    }
}
