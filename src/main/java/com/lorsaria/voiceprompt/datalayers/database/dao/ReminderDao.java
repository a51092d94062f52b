/*
 * Declares the reminder operations reached through reminderDao(): single-row writes, reading all
 * reminders, and lookups by id, by date and time, by title and by date.
 */
package com.lorsaria.voiceprompt.datalayers.database.dao;

import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;

import java.util.List;

public interface ReminderDao {
    void insert(ReminderData reminderData);

    void delete(ReminderData reminderData);

    void update(ReminderData reminderData);

    List<ReminderData> getAll();

    ReminderData getReminderData(int reminderId);

    int getId(long date, long time);

    boolean isTitleExist(String title);

    List<String> getAllDate();

    List<ReminderData> getDateWiseReminder(String date);

}
