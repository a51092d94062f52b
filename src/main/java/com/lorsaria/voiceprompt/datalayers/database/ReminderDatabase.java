/*
 * Holds one Room database in a static field: getInstance builds it on the first call and returns
 * that same object on every later call. The two abstract accessors hand out the reminder and
 * location DAOs.
 */
package com.lorsaria.voiceprompt.datalayers.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lorsaria.voiceprompt.datalayers.database.dao.LocationDao;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao;

public abstract class ReminderDatabase extends RoomDatabase {

    private static String databaseName = "SmartVoicePrompt.db";
    private static ReminderDatabase instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * databases.
     */
    public static synchronized ReminderDatabase getInstance(Context context) {
        if (instance == null) {
            instance = buildDatabase(context);
        }
        return instance;
    }

    private static ReminderDatabase buildDatabase(Context context) {
        // The application context keeps the singleton from holding an activity, and
        // allowMainThreadQueries stops Room from rejecting queries on the UI thread.
        return Room.databaseBuilder(context.getApplicationContext(),
                ReminderDatabase.class,
                databaseName)
                .allowMainThreadQueries()
                .build();
    }

    public abstract ReminderDao reminderDao();

    public abstract LocationDao locationDao();
}
