/*
 * Lists audio files from the recording directory so the user can preview one and pick it; picking
 * returns its path in a result extra named path and closes the screen. LoadRecordsTask scans the
 * directory in the background, then sorts the shared records list and hands it to the adapter. A
 * new preview first releases the old player, and back, a pick, completion and destruction all
 * release it too.
 */
package com.lorsaria.voiceprompt.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.lorsaria.voiceprompt.R;
import com.lorsaria.voiceprompt.adapters.RecordListAdapter;
import com.lorsaria.voiceprompt.interfaces.ActivityPresenter;
import com.lorsaria.voiceprompt.utils.ActivityHelper;
import com.lorsaria.voiceprompt.utils.AppConstants;
import com.lorsaria.voiceprompt.datalayers.model.Record;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * class use for recorded item pick from user recordings and send its path
 * back to the calling screen.
 */
public class RecordActivity extends BaseActivity implements RecordListAdapter.OnRecordActionListener, ActivityPresenter {

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rvRecord)
    CustomRecyclerView rvRecord;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    RecordListAdapter adapter;
    ArrayList<Record> records = new ArrayList<>();
    /**
     * Null while nothing is playing; stopPlayback releases it and sets it back to null.
     */
    MediaPlayer mediaPlayer;


    /**
     * @return Integer
     */
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_record;
    }

    /**
     * @return ActivityPresenter
     */
    @Override
    protected ActivityPresenter getPresenter() {
        return this;
    }


    /**
     * @param savedInstanceState savedInstanceState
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
        ActivityHelper.showBannerAd(rlAds, this);
        // The directory is created before the scan so a first run finds it, even if empty.
        createRecordsDirectory();
        setupAdapter();
        loadRecordsAsync();
    }


    /**
     * This method create new directory to save audio files.
     */
    private void createRecordsDirectory() {
        File directory = new File(AppConstants.recordPath);

        if (!directory.exists()) {
            directory.mkdir();
        }
    }

    private void loadRecordsAsync() {
        new LoadRecordsTask().execute();
    }

    /**
     * The chosen file's path goes back to the caller; playback is released before finish so the
     * preview does not keep playing.
     */
    @Override
    public void onItemClick(int position) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("path", records.get(position).getPath());
        setResult(RESULT_OK, resultIntent);
        stopPlayback();
        finish();
    }

    @Override
    public void onPlayPauseClick(int position) {
        Record record = records.get(position);
        // Tapping the playing row stops it; tapping another clears every playing flag, marks only
        // the tapped row and restarts the player on its file.
        if (record.isPlaying()) {
            record.setPlaying(false);
            stopPlayback();
        } else {
            for (Record item : records) {
                item.setPlaying(false);
            }
            records.get(position).setPlaying(true);
            stopPlayback();
            playRecording(records.get(position).getPath(), position);
        }
        // The whole list is redrawn because a different row may have been playing.
        adapter.notifyDataSetChanged();
    }


    /**
     * Handle click
     *
     * @param view view
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Stop playback
     */
    public void stopPlayback() {
        // stop throws IllegalStateException when the player is in a state that cannot stop; it is
        // caught and printed.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Async task to load data from background
     */
    public class LoadRecordsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadRecordsFromDisk();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showRecords(result);
        }

        /**
         * Runs on the main thread; the null check skips the update when rvRecord is no longer
         * bound.
         */
        protected void showRecords(Void result) {
            if (rvRecord != null) {
                // Records are sorted here rather than during the scan, using the Record.sortByDate
                // comparator on the lastModified values.
                Collections.sort(records, Record.sortByDate);
                adapter.setRecords(records);
                rvRecord.setEmptyData(getString(R.string.txt_empty_msg), false);
            }
        }
    }


    /**
     * This method load all recordings from disk.
     */
    private void loadRecordsFromDisk() {
        records.clear();
        File directory = new File(AppConstants.recordPath);
        // A missing, unreadable or empty directory leaves records empty, so the empty-list message
        // shows.
        File[] files = directory.listFiles();
        if (directory.exists() && files != null && files.length > 0) {
            for (File file : files) {
                Record record = new Record();
                record.setFileName(file.getName());
                record.setPath(file.getAbsolutePath());
                record.setDate(file.lastModified());
                records.add(record);
            }
        }
    }

    private void setupAdapter() {
        adapter = new RecordListAdapter(this, records, this);
        rvRecord.setAdapter(adapter);
        rvRecord.setEmptyView(llEmptyViewMain);
        // Until the scan finishes the empty view shows the please-wait text; showRecords then
        // swaps in the empty-list message.
        rvRecord.setEmptyData(getString(R.string.please_wait), true);
    }


    @Override
    public void refreshAdsState() {
        ActivityHelper.applyCommonSetup(this);
    }


    /**
     * When user play recordings
     *
     * @param path path
     */
    private void playRecording(String path, int position) {
        // Called after stopPlayback, so normally mediaPlayer is null and a new player is built for
        // path.
        try {
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare is synchronous and throws on an unreadable file. Then start is never
            // reached: the row stops showing as playing and the failed player is released.
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(mediaPlayer -> onPrepared(mediaPlayer));

            // position is captured so completion clears the flag on the row that was started.
            mediaPlayer.setOnCompletionListener(mediaPlayer -> onCompletion(position, mediaPlayer));

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the row's playing flag is reset; onPlayPauseClick then redraws the
            // list.
            records.get(position).setPlaying(false);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Prepare audio
     *
     * @param mediaPlayer mediaPlayer
     */
    private void onPrepared(MediaPlayer mediaPlayer) {
        // The callback's player becomes the current one, then starts once without looping.
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.start();
        this.mediaPlayer.setLooping(false);
    }


    /**
     * When complete audio
     *
     * @param position    position
     * @param mediaPlayer mediaPlayer
     */
    private void onCompletion(int position, MediaPlayer mediaPlayer) {
        // When a preview ends, its row is unmarked, the list is redrawn and the player is released
        // so the next tap starts fresh.
        records.get(position).setPlaying(false);
        adapter.notifyDataSetChanged();
        stopPlayback();
    }


    /**
     * When used press device back button
     */
    @Override
    public void onBackPressed() {
        // Audio stops before leaving so it does not outlive the screen.
        stopPlayback();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The player is released however the screen closes, for example on rotation.
        stopPlayback();
        super.onDestroy();
    }
}
