/*
 * Implements the abstract database. It describes the two tables ReminderData and LocationDetail,
 * creates them in a new file, checks their shape after a migration and hands out one DAO object of
 * each kind. Room's open helper drives the work: createOpenHelper wires a delegate into it, and
 * the helper calls createAllTables or validateMigration before onOpen stores the handle and starts
 * invalidation tracking. The tracker watches both tables, clearAllTables empties both, and the DAO
 * getters lazily build LocationDao_Impl and ReminderDao_Impl against this object.
 */
package com.lorsaria.voiceprompt.datalayers.database;

import androidx.room.RoomOpenHelper;

import com.lorsaria.voiceprompt.datalayers.database.dao.LocationDao;
import com.lorsaria.voiceprompt.datalayers.database.dao.LocationDao_Impl;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao;
import com.lorsaria.voiceprompt.datalayers.database.dao.ReminderDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ReminderDatabase_Impl extends ReminderDatabase {
  /**
   * Cached DAO instances. They are volatile so that the unlocked first check in the getters sees a
   * fully built object published by another thread.
   */
  private volatile ReminderDao _reminderDao;

  private volatile LocationDao _locationDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Delegate(1) gives the schema version that the open helper compares with the version stored
    // in the file.
    RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must match the TableInfo built in
        // validateMigration. Otherwise a database created by this code would fail its own check
        // after a migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReminderData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remindMeTo` TEXT, `type` INTEGER NOT NULL, `createdDate` TEXT, `soundType` INTEGER NOT NULL, `sound` TEXT, `time` INTEGER NOT NULL, `snoozeTime` INTEGER NOT NULL, `date` INTEGER NOT NULL, `repeatingState` INTEGER NOT NULL, `label` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `description` TEXT, `contactName` TEXT, `contactNumber` TEXT, `recordedPath` TEXT, `isSelected` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `locationOptionState` TEXT, `locationAddress` TEXT, `lat` TEXT, `lng` TEXT, `reminderId` INTEGER NOT NULL)");
        // room_master_table stores the schema hash. The string inserted next must equal the first
        // hash passed to the RoomOpenHelper constructor below, because the helper compares the
        // stored value with that hash on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f30235feee7d2e91b175c0003cd83e81\")");
      }

      // Drops only the two entity tables and leaves room_master_table in place.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ReminderData`");
        db.execSQL("DROP TABLE IF EXISTS `LocationDetail`");
      }

      // Runs once, when the file is first created and after the tables exist. It forwards to each
      // callback registered on the builder, in list order.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The handle is stored first so that the tracker set up next, and the callbacks after it,
        // work against this open connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Rebuilds the expected shape of each table and compares it with what SQLite reports for the
      // file. Any difference in columns, types, NOT NULL flags, primary key, foreign keys or
      // indices throws, naming the table and printing both shapes.
      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, NOT NULL flag and primary-key position. id is
        // position 1 of a single-column key, and every other column has 0. The capacity of 17
        // equals the column count.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsReminderData = new HashMap<String, androidx.room.util.TableInfo.Column>(17);
        _columnsReminderData.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReminderData.put("remindMeTo", new androidx.room.util.TableInfo.Column("remindMeTo", "TEXT", false, 0));
        _columnsReminderData.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0));
        _columnsReminderData.put("createdDate", new androidx.room.util.TableInfo.Column("createdDate", "TEXT", false, 0));
        _columnsReminderData.put("soundType", new androidx.room.util.TableInfo.Column("soundType", "INTEGER", true, 0));
        _columnsReminderData.put("sound", new androidx.room.util.TableInfo.Column("sound", "TEXT", false, 0));
        _columnsReminderData.put("time", new androidx.room.util.TableInfo.Column("time", "INTEGER", true, 0));
        _columnsReminderData.put("snoozeTime", new androidx.room.util.TableInfo.Column("snoozeTime", "INTEGER", true, 0));
        _columnsReminderData.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0));
        _columnsReminderData.put("repeatingState", new androidx.room.util.TableInfo.Column("repeatingState", "INTEGER", true, 0));
        _columnsReminderData.put("label", new androidx.room.util.TableInfo.Column("label", "INTEGER", true, 0));
        _columnsReminderData.put("itemType", new androidx.room.util.TableInfo.Column("itemType", "INTEGER", true, 0));
        _columnsReminderData.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", false, 0));
        _columnsReminderData.put("contactName", new androidx.room.util.TableInfo.Column("contactName", "TEXT", false, 0));
        _columnsReminderData.put("contactNumber", new androidx.room.util.TableInfo.Column("contactNumber", "TEXT", false, 0));
        _columnsReminderData.put("recordedPath", new androidx.room.util.TableInfo.Column("recordedPath", "TEXT", false, 0));
        _columnsReminderData.put("isSelected", new androidx.room.util.TableInfo.Column("isSelected", "INTEGER", true, 0));
        // Both sets are empty, so the table is expected to have no foreign keys and no indices;
        // adding either to the file makes validation fail.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysReminderData = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesReminderData = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoReminderData = new androidx.room.util.TableInfo("ReminderData", _columnsReminderData, _foreignKeysReminderData, _indicesReminderData);
        final androidx.room.util.TableInfo _existingReminderData = androidx.room.util.TableInfo.read(db, "ReminderData");
        if (! _infoReminderData.equals(_existingReminderData)) {
          throw new IllegalStateException("Migration didn't properly handle ReminderData(com.lorsaria.voiceprompt.datalayers.database.model.ReminderData).\n"
                  + " Expected:\n" + _infoReminderData + "\n"
                  + " Found:\n" + _existingReminderData);
        }
        // Same check for LocationDetail with its six columns. reminderId is a plain NOT NULL
        // integer, with no foreign key to ReminderData.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLocationDetail = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsLocationDetail.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLocationDetail.put("locationOptionState", new androidx.room.util.TableInfo.Column("locationOptionState", "TEXT", false, 0));
        _columnsLocationDetail.put("locationAddress", new androidx.room.util.TableInfo.Column("locationAddress", "TEXT", false, 0));
        _columnsLocationDetail.put("lat", new androidx.room.util.TableInfo.Column("lat", "TEXT", false, 0));
        _columnsLocationDetail.put("lng", new androidx.room.util.TableInfo.Column("lng", "TEXT", false, 0));
        _columnsLocationDetail.put("reminderId", new androidx.room.util.TableInfo.Column("reminderId", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLocationDetail = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesLocationDetail = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoLocationDetail = new androidx.room.util.TableInfo("LocationDetail", _columnsLocationDetail, _foreignKeysLocationDetail, _indicesLocationDetail);
        final androidx.room.util.TableInfo _existingLocationDetail = androidx.room.util.TableInfo.read(db, "LocationDetail");
        if (! _infoLocationDetail.equals(_existingLocationDetail)) {
          throw new IllegalStateException("Migration didn't properly handle LocationDetail(com.lorsaria.voiceprompt.datalayers.database.model.LocationDetail).\n"
                  + " Expected:\n" + _infoLocationDetail + "\n"
                  + " Found:\n" + _existingLocationDetail);
        }
      }
    }, "f30235feee7d2e91b175c0003cd83e81", "7e3c13f81c78449ad970dd24b253d36d");
    // The helper configuration reuses the builder's context and file name and attaches the Room
    // delegate as its callback, so create, upgrade and open events pass through the code above.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder creates the helper. The file is not opened until a
    // database is first requested from the helper.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Only changes to the tables named here notify observers, so a new table must be added to this
    // list to be observed.
    return new androidx.room.InvalidationTracker(this, "ReminderData","LocationDetail");
  }

  /**
   * Empties both tables in one transaction, so a failure leaves neither table half cleared, and
   * then reclaims the space.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ReminderData`");
      _db.execSQL("DELETE FROM `LocationDetail`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when a delete threw. The checkpoint moves
      // write-ahead-log pages into the main file, and its cursor is closed at once because no rows
      // are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when this call was nested in an
      // outer transaction that endTransaction left open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two racing threads from building two DAOs.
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
    // Same lazy, locked creation as reminderDao, guarding _locationDao. Both getters lock on this
    // database object.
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
