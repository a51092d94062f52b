/*
 * Lets the user pick one device contact and returns its name and number to the calling activity as
 * a result. On creation a background task loads the contacts behind a progress dialog and then, on
 * the main thread, builds the list adapter. Typing in the search box narrows the list through
 * filterContacts. A tap maps the adapter position back to a contact in the filtered or the full
 * list, puts it into the result Intent and finishes.
 */
package com.lorsaria.voiceprompt.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.adapters.ContactListRecyclerViewAdapter;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.lorsaria.voiceprompt.utils.ActivityHelper;
import com.lorsaria.voiceprompt.utils.AppUtils;
import com.lorsaria.voiceprompt.utils.DialogUtils;
import com.lorsaria.voiceprompt.datalayers.model.ContactData;

import java.util.ArrayList;

public class SelectContactActivity extends BaseActivity implements ActivityPresenter {

    @BindView(R.id.edtSearch)
    AppCompatEditText edtSearch;
    @BindView(R.id.ivSearch)
    AppCompatImageView ivSearch;
    @BindView(R.id.rlSearchView)
    RelativeLayout rlSearchView;
    @BindView(R.id.rlToolBarView)
    RelativeLayout rlToolBarView;
    @BindView(R.id.rvContact)
    CustomRecyclerView rvContact;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * The full contact list. The background load replaces this reference, so it stays empty until
     * that task finishes.
     */
    private ArrayList<ContactData> contacts = new ArrayList<>();
    /**
     * Matches for the current query. It is cleared when the query is emptied, and onContactClicked
     * uses that emptiness to decide which list the tapped positions refer to.
     */
    private ArrayList<ContactData> filteredContacts = new ArrayList<>();
    private ContactListRecyclerViewAdapter contactAdapter;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_contect_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupSearch();
        // Runs on the shared thread-pool executor rather than the default serial one, so this load
        // does not wait behind other AsyncTasks.
        new ContactLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setupSearch() {
        ActivityHelper.showBannerAd(rlAds, this);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, including the one made when clearSearch empties the
                // box.
                filterContacts(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Matches a case-insensitive substring of the name: "an" matches both "Dana" and "ANNA". An
     * empty query restores the full list. Text typed before the contacts have loaded filters
     * nothing, as the adapter does not exist yet.
     */
    private void filterContacts(String query) {
        if (contactAdapter == null) {
            return;
        }
        if (TextUtils.isEmpty(query)) {
            filteredContacts.clear();
            contactAdapter.setContacts(contacts);
        } else {
            filteredContacts.clear();
            for (ContactData contact : contacts) {
                if (contact.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredContacts.add(contact);
                }
            }
            contactAdapter.setContacts(filteredContacts);
        }
    }

    private void setupRecyclerView() {
        // Built from the list the task loaded. The adapter reports taps as list positions to
        // onContactClicked.
        contactAdapter = new ContactListRecyclerViewAdapter(contacts, this, this::onContactClicked);
        rvContact.setAdapter(contactAdapter);
    }

    /**
     * A non-empty filtered list means the positions index it, otherwise they index the full list.
     * Example: if a query leaves two matches, position 1 returns the second match rather than the
     * second contact overall.
     */
    private void onContactClicked(int position) {
        if (filteredContacts.isEmpty()) {
            returnContact(contacts.get(position));
        } else {
            returnContact(filteredContacts.get(position));
        }
    }

    /**
     * The caller reads the extras "name" and "no", and finish delivers them with RESULT_OK.
     */
    private void returnContact(ContactData contact) {
        Intent intent = new Intent();
        intent.putExtra("name", contact.getName());
        intent.putExtra("no", contact.getNumber());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void refreshAdsState() {
        ActivityHelper.showBannerAd(rlAds, this);
    }

    /**
     * Only doInBackground runs off the main thread. onPreExecute and onPostExecute run on the main
     * thread, so the dialog and adapter are handled there.
     */
    private class ContactLoadTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogUtils.showProgressDialog(SelectContactActivity.this);
        }

        protected Void doInBackground(Void... unused) {
            // Replaces the list reference from the worker thread. The main thread uses it only
            // once the adapter exists, which happens in onPostExecute.
            contacts = AppUtils.getContacts(SelectContactActivity.this);
            return null;
        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            DialogUtils.dismissProgressDialog(progressDialog);
            setupRecyclerView();
        }
    }

    @OnClick({R.id.ivCross, R.id.ivSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCross:
                clearSearch();
                resetAdapter();
                break;
            case R.id.ivSearch:
                showSearchView();
                break;
        }
    }

    private void resetAdapter() {
        if (contactAdapter != null) {
            contactAdapter.setContacts(contacts);
        }
    }

    private void showSearchView() {
        AppUtils.showKeyboard(this, edtSearch);
        edtSearch.setSelection(0);
        edtSearch.requestFocus();
        edtSearch.setFocusable(true);

        rlSearchView.setVisibility(View.VISIBLE);
        rlToolBarView.setVisibility(View.GONE);
    }

    /**
     * Setting empty text fires the watcher, so once contacts are loaded filterContacts also
     * restores the full list here.
     */
    public void clearSearch() {
        rlSearchView.setVisibility(View.GONE);
        rlToolBarView.setVisibility(View.VISIBLE);
        edtSearch.setText("");
        AppUtils.hideKeyboard(this, edtSearch);
    }

    @Override
    protected ActivityPresenter getPresenter() {
        return this;
    }
}
