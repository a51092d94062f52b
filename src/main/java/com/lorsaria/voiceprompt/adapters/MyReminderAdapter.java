/*
 * Lists reminders under sticky date headers. Header entries (item type 0) and reminder entries
 * (item type 1) sit in one sequence, and each row's view type comes from that entry's getItemType.
 * setData copies the entries and stores the context that header formatting needs, so it must run
 * before any header is bound. Subclasses supply onItemClick and onItemSelectionChanged; ticking a
 * checkbox also writes the selection back into the entry.
 */
package com.lorsaria.voiceprompt.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.utils.DateUtils;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class MyReminderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderHandler {
    /**
     * Filled only through setData and starts empty, so getItemCount is 0 until the first setData.
     */
    private ArrayList<ReminderData> reminders = new ArrayList<>();
    private Context context;

    public void setData(List<ReminderData> list, Context context) {
        this.context = context;
        // Clearing and refilling keeps the same list object that getAdapterData hands to the
        // sticky-header handling, and later edits to the caller's list do not reach the adapter.
        this.reminders.clear();
        this.reminders.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    public List<?> getAdapterData() {
        return reminders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // The type values match those returned by getItemViewType: 0 inflates a header row and 1 a
        // reminder row.
        switch (viewType) {
            case 0:
                View convertView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_view, viewGroup, false);
                return new HeaderViewHolder(convertView);
            case 1:
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_reminder_data, viewGroup, false);
                return new ItemViewHolder(itemView);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        final ReminderData reminderData = reminders.get(i);

        // A null entry binds nothing, and getItemViewType reports it as a header.
        if (reminderData != null) {
            switch (reminderData.getItemType()) {
                case 1:

                    final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                    // The old listener is removed before setChecked, so restoring a recycled row's
                    // tick does not fire onCheckChanged for the entry previously bound there.
                    itemViewHolder.cbSelect.setOnCheckedChangeListener(null);

                    itemViewHolder.tvDate.setText(reminderData.getCreatedDate());
                    itemViewHolder.tvTime.setText(DateUtils.formatMinutes(reminderData.getTime()));
                    itemViewHolder.tvTitle.setText(reminderData.getRemindMeTo());
                    itemViewHolder.cbSelect.setChecked(reminderData.isSelected());

                    itemViewHolder.itemRoot.setOnClickListener(view -> onRowClick(i, view));

                    itemViewHolder.cbSelect.setOnCheckedChangeListener(
                            (compoundButton, isChecked) -> onCheckChanged(reminderData, i, compoundButton, isChecked));


                    break;
                case 0:

                    // The stored created date is compared, ignoring case, with today and yesterday
                    // formatted through the dateformate string, so it must be stored in that same
                    // format; e.g. a created date equal to yesterday's formatted string shows the
                    // yesterday label, and any other date is shown as stored.
                    DateFormat dateFormatter = new SimpleDateFormat(context.getString(R.string.dateformate));
                    Calendar todayCalendar = Calendar.getInstance();
                    Calendar yesterdayCalendar = Calendar.getInstance();
                    // Calendar.add rolls back across month and year boundaries, so yesterday is
                    // correct on the first day of a month.
                    yesterdayCalendar.add(Calendar.DATE, -1);

                    String todayDate = dateFormatter.format(todayCalendar.getTime());
                    String createdDate = reminderData.getCreatedDate();

                    if (createdDate.equalsIgnoreCase(todayDate)) {
                        ((HeaderViewHolder) viewHolder).tvRecordingDate.setText(R.string.today);
                    } else if (createdDate.equalsIgnoreCase(dateFormatter.format(yesterdayCalendar.getTime()))) {
                        ((HeaderViewHolder) viewHolder).tvRecordingDate.setText(R.string.yesterday);
                    } else {
                        ((HeaderViewHolder) viewHolder).tvRecordingDate.setText(reminderData.getCreatedDate());
                    }
                    break;
            }
        }

    }

    private void onRowClick(int position, View view) {
        onItemClick(position);
    }

    public abstract void onItemClick(int position);

    public abstract void onItemSelectionChanged(int position, boolean isChecked);

    /**
     * The entry is updated before the subclass is told, so a later rebind shows the same tick.
     */
    private void onCheckChanged(ReminderData reminderData, int position,
                                CompoundButton compoundButton, boolean isChecked) {
        reminderData.setSelected(isChecked);
        onItemSelectionChanged(position, isChecked);
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 0, the header type, for a null entry.
        int itemType = 0;
        if (reminders != null) {
            ReminderData reminderData = reminders.get(position);
            if (reminderData != null) {
                itemType = reminderData.getItemType();
            }
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;
        @BindView(R.id.tvTime)
        AppCompatTextView tvTime;
        @BindView(R.id.tvDate)
        AppCompatTextView tvDate;
        @BindView(R.id.cbSelect)
        AppCompatCheckBox cbSelect;

        /**
         * The row's root view, kept so the row click listener can be attached in onBindViewHolder.
         */
        View itemRoot;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemRoot = itemView;
        }

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRecordingDate)
        TextView tvRecordingDate;


        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
