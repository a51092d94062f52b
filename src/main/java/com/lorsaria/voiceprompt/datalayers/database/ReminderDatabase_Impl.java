package com.lorsaria.voiceprompt.datalayers.database;

import androidx.i.h;

import com.lorsaria.voiceprompt.datalayers.database.dao.LocationDao;
import com.lorsaria.voiceprompt.datalayers.database.dao.LocationDao_Impl;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema, open callback and DAO accessors for the ReminderData and LocationDetail tables.
 */
public final class ReminderDatabase_Impl extends ReminderDatabase {
  private volatile ReminderDao _reminderDao;

  private volatile LocationDao _locationDao;

  @Override
  protected androidx.j.a.c createOpenHelper(androidx.i.a_2 configuration) {
    h _openCallback = new h(configuration, new h.a_2(1) {
      @Override
      public void createAllTables(androidx.j.a.b db) {
        // Column names, types and NOT NULL flags here must match the expectations in
        // validateMigration, or opening an existing file throws.
        db.c("CREATE TABLE IF NOT EXISTS `ReminderData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remindMeTo` TEXT, `type` INTEGER NOT NULL, `createdDate` TEXT, `soundType` INTEGER NOT NULL, `sound` TEXT, `time` INTEGER NOT NULL, `snoozeTime` INTEGER NOT NULL, `date` INTEGER NOT NULL, `repeatingState` INTEGER NOT NULL, `label` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `description` TEXT, `contactName` TEXT, `contactNumber` TEXT, `recordedPath` TEXT, `isSelected` INTEGER NOT NULL)");
        db.c("CREATE TABLE IF NOT EXISTS `LocationDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `locationOptionState` TEXT, `locationAddress` TEXT, `lat` TEXT, `lng` TEXT, `reminderId` INTEGER NOT NULL)");
        db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string is the same one passed as the first hash argument below; the two must
        // change together with the table definitions.
        db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f30235feee7d2e91b175c0003cd83e81\")");
      }

      @Override
      public void dropAllTables(androidx.j.a.b db) {
        // Only the two data tables are dropped; room_master_table and its hash row stay.
        db.c("DROP TABLE IF EXISTS `ReminderData`");
        db.c("DROP TABLE IF EXISTS `LocationDetail`");
      }

      @Override
      protected void onCreate(androidx.j.a.b db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void onOpen(androidx.j.a.b db) {
        // The database is stored before any callbacks run, so they can already use it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(db);
          }
        }
      }

      @Override
      protected void validateMigration(androidx.j.a.b db) {
        // Expected ReminderData layout: 17 columns, id as primary-key position 1, and true exactly
        // for the columns declared NOT NULL.
        final HashMap<String, androidx.i.b.a_2.a_3> _columnsReminderData = new HashMap<String, androidx.i.b.a_2.a_3>(17);
        _columnsReminderData.put("id", new androidx.i.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsReminderData.put("remindMeTo", new androidx.i.b.a_2.a_3("remindMeTo", "TEXT", false, 0));
        _columnsReminderData.put("type", new androidx.i.b.a_2.a_3("type", "INTEGER", true, 0));
        _columnsReminderData.put("createdDate", new androidx.i.b.a_2.a_3("createdDate", "TEXT", false, 0));
        _columnsReminderData.put("soundType", new androidx.i.b.a_2.a_3("soundType", "INTEGER", true, 0));
        _columnsReminderData.put("sound", new androidx.i.b.a_2.a_3("sound", "TEXT", false, 0));
        _columnsReminderData.put("time", new androidx.i.b.a_2.a_3("time", "INTEGER", true, 0));
        _columnsReminderData.put("snoozeTime", new androidx.i.b.a_2.a_3("snoozeTime", "INTEGER", true, 0));
        _columnsReminderData.put("date", new androidx.i.b.a_2.a_3("date", "INTEGER", true, 0));
        _columnsReminderData.put("repeatingState", new androidx.i.b.a_2.a_3("repeatingState", "INTEGER", true, 0));
        _columnsReminderData.put("label", new androidx.i.b.a_2.a_3("label", "INTEGER", true, 0));
        _columnsReminderData.put("itemType", new androidx.i.b.a_2.a_3("itemType", "INTEGER", true, 0));
        _columnsReminderData.put("description", new androidx.i.b.a_2.a_3("description", "TEXT", false, 0));
        _columnsReminderData.put("contactName", new androidx.i.b.a_2.a_3("contactName", "TEXT", false, 0));
        _columnsReminderData.put("contactNumber", new androidx.i.b.a_2.a_3("contactNumber", "TEXT", false, 0));
        _columnsReminderData.put("recordedPath", new androidx.i.b.a_2.a_3("recordedPath", "TEXT", false, 0));
        _columnsReminderData.put("isSelected", new androidx.i.b.a_2.a_3("isSelected", "INTEGER", true, 0));
        final HashSet<androidx.i.b.a_2.b> _foreignKeysReminderData = new HashSet<androidx.i.b.a_2.b>(0);
        final HashSet<androidx.i.b.a_2.d> _indicesReminderData = new HashSet<androidx.i.b.a_2.d>(0);
        final androidx.i.b.a_2 _infoReminderData = new androidx.i.b.a_2("ReminderData", _columnsReminderData, _foreignKeysReminderData, _indicesReminderData);
        final androidx.i.b.a_2 _existingReminderData = androidx.i.b.a_2.a(db, "ReminderData");
        // A table whose columns differ from the expected set stops the open with both layouts in
        // the message.
        if (! _infoReminderData.equals(_existingReminderData)) {
          throw new IllegalStateException("Migration didn't properly handle ReminderData(com.lorsaria.voiceprompt.datalayers.database.model.ReminderData).\n"
                  + " Expected:\n" + _infoReminderData + "\n"
                  + " Found:\n" + _existingReminderData);
        }
        // The same check for LocationDetail, with its 6 columns.
        final HashMap<String, androidx.i.b.a_2.a_3> _columnsLocationDetail = new HashMap<String, androidx.i.b.a_2.a_3>(6);
        _columnsLocationDetail.put("id", new androidx.i.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsLocationDetail.put("locationOptionState", new androidx.i.b.a_2.a_3("locationOptionState", "TEXT", false, 0));
        _columnsLocationDetail.put("locationAddress", new androidx.i.b.a_2.a_3("locationAddress", "TEXT", false, 0));
        _columnsLocationDetail.put("lat", new androidx.i.b.a_2.a_3("lat", "TEXT", false, 0));
        _columnsLocationDetail.put("lng", new androidx.i.b.a_2.a_3("lng", "TEXT", false, 0));
        _columnsLocationDetail.put("reminderId", new androidx.i.b.a_2.a_3("reminderId", "INTEGER", true, 0));
        final HashSet<androidx.i.b.a_2.b> _foreignKeysLocationDetail = new HashSet<androidx.i.b.a_2.b>(0);
        final HashSet<androidx.i.b.a_2.d> _indicesLocationDetail = new HashSet<androidx.i.b.a_2.d>(0);
        final androidx.i.b.a_2 _infoLocationDetail = new androidx.i.b.a_2("LocationDetail", _columnsLocationDetail, _foreignKeysLocationDetail, _indicesLocationDetail);
        final androidx.i.b.a_2 _existingLocationDetail = androidx.i.b.a_2.a(db, "LocationDetail");
        if (! _infoLocationDetail.equals(_existingLocationDetail)) {
          throw new IllegalStateException("Migration didn't properly handle LocationDetail(com.lorsaria.voiceprompt.datalayers.database.model.LocationDetail).\n"
                  + " Expected:\n" + _infoLocationDetail + "\n"
                  + " Found:\n" + _existingLocationDetail);
        }
      }
    }, "f30235feee7d2e91b175c0003cd83e81", "7e3c13f81c78449ad970dd24b253d36d");
    final androidx.j.a.c.b _sqliteConfig = androidx.j.a.c.b.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final androidx.j.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.i.d createInvalidationTracker() {
    // Both tables are listed so changes to either one are tracked.
    return new androidx.i.d(this, "ReminderData","LocationDetail");
  }

  @Override
  public void clearAllTables() {
    // Clearing on the main thread is refused before any work starts.
    super.assertNotMainThread();
    final androidx.j.a.b _db = super.getOpenHelper().a();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.c("DELETE FROM `ReminderData`");
      _db.c("DELETE FROM `LocationDetail`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run in finally, even when a DELETE throws; VACUUM cannot run
      // inside a transaction, so it comes after endTransaction.
      super.endTransaction();
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    // Double-checked creation: the volatile field makes a fully built DAO visible to other
    // threads, and the lock makes sure only one is created.
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }
}
