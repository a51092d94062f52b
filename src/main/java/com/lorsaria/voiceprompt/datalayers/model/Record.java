/*
 * Mutable list entry for one recording file: name, path and modification time, plus the playing
 * flag the list toggles. sortByDate orders by the private date field, which only setDate fills. A
 * record never given a date keeps 0 and sorts after all dated ones.
 */
package com.lorsaria.voiceprompt.datalayers.model;

import java.util.Comparator;

/**
 * A recording file in the recordings folder, with the list's playing and selected states.
 */
public class Record {
    /**
     * Newest first, by the file's last-modified time.
     */
    public static Comparator<Record> sortByDate = (first, second) -> Long.compare(second.date, first.date);

    private String fileName;
    private String path;
    private long date;
    private boolean playing;
    private boolean selected;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * date has a setter but no getter; the comparator reads the field directly.
     */
    public void setDate(long date) {
        this.date = date;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isSelected() {
        return selected;
    }
}
