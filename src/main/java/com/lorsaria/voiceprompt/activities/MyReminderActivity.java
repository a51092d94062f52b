/*
 * Shows saved reminders grouped by date, lets the user select rows for bulk deletion and opens a
 * row for editing. A LoadRemindersTask fills the shared reminders list from the DAO off the main
 * thread, then hands it to the adapter; the click, selection and result handlers read that same
 * list by position, so positions hold only until the next reload. Deletion removes the selected
 * rows through the DAO and reloads; editing replaces one row in place from the returned result.
 */
package com.lorsaria.voiceprompt.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.adapters.MyReminderAdapter;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.lorsaria.voiceprompt.utils.ActivityHelper;
import com.lorsaria.voiceprompt.utils.DialogUtils;
import com.lorsaria.voiceprompt.datalayers.database.ReminderDatabase;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao;
import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;

import java.util.ArrayList;

/**
 * This class is used to display list of reminders saved by user.
 */
public class MyReminderActivity extends BaseActivity implements ActivityPresenter {

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rvReminder)
    CustomRecyclerView rvReminder;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Set in initialize before the first load; every database read and delete goes through it.
     */
    ReminderDao reminderDao;
    MyReminderAdapter adapter;
    /**
     * Flat list of header rows (item type 0) and reminder rows (item type 1) in display order;
     * adapter positions index into it.
     */
    ArrayList<ReminderData> reminders = new ArrayList<>();
    /**
     * Rows the user has ticked; whether it is empty decides if the delete icon shows and what back
     * does.
     */
    ArrayList<ReminderData> selectedReminders = new ArrayList<>();


    /**
     * @return Integer
     */
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_my_reminders;
    }

    /**
     * @return ActivityPresenter
     */
    @Override
    protected ActivityPresenter getPresenter() {
        return this;
    }


    /**
     * @param savedInstanceState instance
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    /**
     * initialize instance
     */
    private void initialize() {
        ActivityHelper.applyCommonSetup(this);
        ActivityHelper.showBannerAd(rlAds, this);
        reminderDao = ReminderDatabase.getInstance(this).reminderDao();
        setupAdapter();
        // Runs on the thread pool; a progress dialog stays up until the list is handed to the
        // adapter.
        new LoadRemindersTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Handle click
     *
     * @param view view
     */
    @OnClick({R.id.ivBack, R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                DialogUtils.showDeleteConfirmDialog(this, this::onDeleteConfirmed);
                break;
        }
    }


    private void onDeleteConfirmed(View view) {
        deleteSelectedReminders();
    }


    /**
     * Remove selected reminder from db.
     */
    private void deleteSelectedReminders() {
        // After deleting, the selection is emptied and the whole list is rebuilt from the database
        // rather than edited in place.
        for (ReminderData item : selectedReminders) {
            reminderDao.delete(item);
        }
        ivDelete.setVisibility(View.GONE);
        selectedReminders.clear();
        new LoadRemindersTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * This method setup recyclerview with adapter
     */
    private void setupAdapter() {
        adapter = new MyReminderAdapter() {
            @Override
            public void onItemClick(int position) {
                openEditReminder(position);
            }

            @Override
            public void onItemSelectionChanged(int position, boolean isSelected) {
                // Deselecting removes the same object that was added, looked up again by its
                // position in reminders.
                if (isSelected) {
                    selectedReminders.add(reminders.get(position));
                } else {
                    selectedReminders.remove(reminders.get(position));
                }

                // The delete icon follows the selection: shown with one or more rows, hidden at
                // zero.
                if (selectedReminders.isEmpty()) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }

            }
        };
        rvReminder.setAdapter(adapter);
        rvReminder.setEmptyView(llEmptyViewMain);
    }


    /**
     * Open edit reminder when user click row
     *
     * @param position position
     */
    private void openEditReminder(int position) {
        Intent replyIntent = new Intent(this, AddReminderActivity.class);
        replyIntent.putExtra("data", reminders.get(position));
        // The row position doubles as the request code, so onActivityResult knows which row to
        // replace.
        startActivityForResult(replyIntent, position);
    }

    /**
     * Get data when user updated reminder and refresh data on adapdter.
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply is taken as an edited reminder for the row at requestCode; for
        // example editing row 3 returns requestCode 3 and reminders[3] is replaced before the
        // adapter refreshes.
        if (resultCode == RESULT_OK) {
            ReminderData reminderData = (ReminderData) data.getSerializableExtra("data");
            reminders.set(requestCode, reminderData);
            adapter.setData(reminders, this);
        }
    }


    /**
     * This method load all data from db.
     */
    private void loadReminders() {
        // Runs on a background thread through LoadRemindersTask.
        reminders.clear();

        ArrayList<String> listDates = (ArrayList<String>) reminderDao.getAllDate();

        ArrayList<ReminderData> listAll = new ArrayList<>();
        for (int i = 0; i < listDates.size(); i++) {
            // A header row reuses the date string as both its text and its created date.
            ReminderData headerData = new ReminderData();
            headerData.setItemType(0);
            headerData.setRemindMeTo(listDates.get(i));
            headerData.setCreatedDate(listDates.get(i));
            listAll.add(headerData);
            int reminderCount = 0;
            ArrayList<ReminderData> subList = (ArrayList<ReminderData>) reminderDao.getDateWiseReminder(listDates.get(i));
            for (ReminderData item : subList) {
                reminderCount++;
                item.setItemType(1);
                listAll.add(item);
            }
            // A date with no reminders leaves its header as the last element, so that header is
            // removed; for example dates A with two reminders and B with none give [A, a1, a2, B],
            // then B is dropped.
            if (reminderCount == 0) {
                listAll.remove(listAll.size() - 1);
            }
        }
        // listAll is built separately and copied into reminders in one step after the loop.
        reminders.addAll(listAll);

    }

    /**
     * Refresh ads state
     */
    @Override
    public void refreshAdsState() {
        ActivityHelper.applyCommonSetup(this);
    }

    /**
     * When user press device back button.
     */
    @Override
    public void onBackPressed() {
        // With nothing selected, back leaves the screen; otherwise it only clears the selection
        // and hides the delete icon, staying here.
        if (selectedReminders.isEmpty()) {
            ActivityHelper.onBeforeBack(this);
            super.onBackPressed();
        } else {
            // Each row's selected flag is reset before the adapter refreshes, so no row still
            // shows as ticked.
            for (ReminderData item : reminders) {
                item.setSelected(false);
            }
            adapter.setData(reminders, this);
            selectedReminders.clear();
            ivDelete.setVisibility(View.GONE);
        }
    }


    /**
     * Async task to load data from background
     */
    public class LoadRemindersTask extends AsyncTask<Void, Void, Void> {

        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = DialogUtils.showProgressDialog(MyReminderActivity.this);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadReminders();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showReminders(result);
        }

        protected void showReminders(Void result) {
            // Runs on the main thread after loadReminders finishes: closes the progress dialog,
            // shows the loaded list and sets the no-reminders message for the empty view.
            DialogUtils.dismissProgressDialog(progressDialog);
            adapter.setData(reminders, MyReminderActivity.this);
            rvReminder.setEmptyData(getString(R.string.no_reminder_found), false);
        }
    }
}
