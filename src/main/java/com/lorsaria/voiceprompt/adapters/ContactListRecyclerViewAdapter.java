/*
 * Shows contacts in a RecyclerView, one item_contact row each, filling in name, number and a
 * one-letter badge drawn on a randomly tinted background. The contact list is held by reference;
 * setContacts swaps it and redraws every row. A tap on a row reaches the listener given at
 * construction as a position.
 */
package com.lorsaria.voiceprompt.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.datalayers.model.ContactData;

import java.util.ArrayList;
import java.util.Random;

public class ContactListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes made to the caller's list show up here only after
     * a notify call such as the one in setContacts.
     */
    private ArrayList<ContactData> contacts;
    private Activity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact, viewGroup, false);
        return new ContactListRecyclerViewAdapter.ViewHolder(view);
    }

    private OnContactClickListener listener;


    public ContactListRecyclerViewAdapter(ArrayList<ContactData> contacts, Activity activity, OnContactClickListener listener) {
        this.listener = listener;
        this.contacts = contacts;
        this.activity = activity;
    }

    public void setContacts(ArrayList<ContactData> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ContactListRecyclerViewAdapter.ViewHolder holder = (ContactListRecyclerViewAdapter.ViewHolder) viewHolder;

        // Position i must lie within the current contacts list; the adapter does no bounds check
        // of its own.
        ContactData data = contacts.get(i);

        // A null or empty name shows the unknown strings in both views; otherwise the badge takes
        // the first character, e.g. "Maria" gives "M".
        if (TextUtils.isEmpty(data.getName())) {
            holder.tvName.setText(R.string.txt_unknown);
            holder.tvIconContact.setText(R.string.txt_unknown_short);
        } else {
            holder.tvName.setText(data.getName());
            holder.tvIconContact.setText(data.getName().substring(0, 1));
        }

        holder.tvNumber.setText(data.getNumber());

        // A new random color is drawn on every bind, so a row that is scrolled away and rebound
        // usually comes back with a different badge color.
        holder.tvIconContact.setBackground(createIconBackground());

        // The lambda captures i, so the listener receives the position this row had when it was
        // last bound.
        holder.itemView.setOnClickListener(view -> onItemClick(i, view));


    }

    private void onItemClick(int position, View view) {
        listener.onItemClick(position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvIconContact)
        TextView tvIconContact;
        @BindView(R.id.tvName)
        AppCompatTextView tvName;
        @BindView(R.id.tvNumber)
        AppCompatTextView tvNumber;
        @BindView(R.id.llContact)
        LinearLayout llContact;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fetches the drawable_icon resource and tints it by multiplying its pixels with a random
     * opaque color.
     */
    private Drawable createIconBackground() {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.drawable_icon);
        drawable.setColorFilter(new PorterDuffColorFilter(createRandomColor(), PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    /**
     * Each channel is drawn from 0 to 199 with alpha 255, which keeps the color from reaching pure
     * white; e.g. r=150, g=30, b=199 gives 0xFF961EC7.
     */
    private int createRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(200), rnd.nextInt(200), rnd.nextInt(200));
    }

    /**
     * Receives the bound position of a tapped contact row.
     */
    public interface OnContactClickListener {
        void onItemClick(int position);
    }
}
