/*
 * Mutable row object for one reminder; being Serializable, a whole reminder can be put in an
 * Intent or Bundle as a Serializable extra. Columns are public fields, most with a getter and
 * setter pair.
 */
package com.lorsaria.voiceprompt.datalayers.database.model;

import java.io.Serializable;

/**
 * One row of the ReminderData table; the fields carry the column names that ReminderDao_Impl reads
 * and writes. time is minutes since midnight, date the picked day in milliseconds.
 */
public class ReminderData implements Serializable {
    /**
     * id has a getter but no setter; because the field is public, it is assigned directly.
     */
    public int id;
    public String remindMeTo;
    public int type;
    public String createdDate;
    public int soundType;
    public String sound;
    /**
     * For example, 7:30 pm is stored as 19 × 60 + 30 = 1170.
     */
    public long time;
    public long snoozeTime;
    /**
     * Milliseconds need a long; an int would overflow for any current date.
     */
    public long date;
    public int repeatingState;
    public int label;
    public int itemType;
    public String description;
    public String contactName;
    public String contactNumber;
    public String recordedPath;
    /**
     * Unlike the others this field is private, so it is reached only through isSelected and
     * setSelected; serialization still writes it because it is not transient.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getRemindMeTo() {
        return remindMeTo;
    }

    public void setRemindMeTo(String remindMeTo) {
        this.remindMeTo = remindMeTo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSnoozeTime() {
        return snoozeTime;
    }

    public void setSnoozeTime(long snoozeTime) {
        this.snoozeTime = snoozeTime;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getRepeatingState() {
        return repeatingState;
    }

    public void setRepeatingState(int repeatingState) {
        this.repeatingState = repeatingState;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getRecordedPath() {
        return recordedPath;
    }

    public void setRecordedPath(String recordedPath) {
        this.recordedPath = recordedPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
