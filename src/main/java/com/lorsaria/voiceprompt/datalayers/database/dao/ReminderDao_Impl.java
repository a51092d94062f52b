/*
 * Reads and writes reminder rows in the ReminderData table of a Room database for the ReminderDao
 * interface. The constructor builds three statement adapters: an insert that binds all seventeen
 * columns of a ReminderData, a delete keyed on id, and a full-row update keyed on id. insert,
 * delete and update each run their adapter inside a transaction on the shared database handle.
 * Each query method acquires a pooled RoomSQLiteQuery, binds its arguments, and copies cursor
 * values by column name into new ReminderData objects or plain values. The cursor is then closed
 * and the query released in a finally block. Nothing is cached between calls, so every method goes
 * straight to the database on the calling thread.
 */
package com.lorsaria.voiceprompt.datalayers.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.lorsaria.voiceprompt.datalayers.database.model.ReminderData;

import java.util.ArrayList;
import java.util.List;

public final class ReminderDao_Impl implements ReminderDao {
  /**
   * The one database handle that every adapter, transaction and cursor in this class works
   * against.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement whose SQL and bindings are set in the constructor; only insert uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfReminderData;

  /**
   * Delete statement that binds nothing but the row id; only delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReminderData;

  /**
   * Update statement that rewrites a whole row found by its id; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfReminderData;

  /**
   * Only stores the handle and builds the three adapters. No query runs here, so constructing the
   * object does not touch the table.
   */
  public ReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderData = new EntityInsertionAdapter<ReminderData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a new reminder whose id is still 0 is stored
        // without that literal key and SQLite picks one. Any other id is inserted as given. OR
        // ABORT makes a constraint clash, such as a duplicate key, fail the statement with an
        // exception.
        return "INSERT OR ABORT INTO `ReminderData`(`id`,`remindMeTo`,`type`,`createdDate`,`soundType`,`sound`,`time`,`snoozeTime`,`date`,`repeatingState`,`label`,`itemType`,`description`,`contactName`,`contactNumber`,`recordedPath`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ReminderData value) {
        // Placeholders are 1-based and follow the column order in the SQL above. Adding, removing
        // or reordering a column means changing the SQL and every index below together.
        stmt.bindLong(1, value.id);
        // Text fields may be null, so each one is checked first and stored as SQL NULL rather than
        // passed to bindString.
        if (value.remindMeTo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.remindMeTo);
        }
        stmt.bindLong(3, value.type);
        if (value.createdDate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.createdDate);
        }
        stmt.bindLong(5, value.soundType);
        if (value.sound == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.sound);
        }
        // time, snoozeTime and date are bound as 64-bit integers. The int fields around them are
        // widened to long by bindLong.
        stmt.bindLong(7, value.time);
        stmt.bindLong(8, value.snoozeTime);
        stmt.bindLong(9, value.date);
        stmt.bindLong(10, value.repeatingState);
        stmt.bindLong(11, value.label);
        stmt.bindLong(12, value.itemType);
        if (value.description == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.description);
        }
        if (value.contactName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.contactName);
        }
        if (value.contactNumber == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.contactNumber);
        }
        if (value.recordedPath == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.recordedPath);
        }
        // The boolean is stored as the integer 1 or 0. The read paths below turn any nonzero value
        // back into true.
        stmt.bindLong(17, (long) (value.isSelected() ? 1 : 0));
      }
    };
    this.__deletionAdapterOfReminderData = new EntityDeletionOrUpdateAdapter<ReminderData>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes; every other field of the passed object is ignored.
        // An id with no matching row deletes nothing and raises no error.
        return "DELETE FROM `ReminderData` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ReminderData value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfReminderData = new EntityDeletionOrUpdateAdapter<ReminderData>(__db) {
      @Override
      public String createQuery() {
        // The update writes every column, id included, and finds the row through the trailing
        // WHERE placeholder. Both id slots are bound from the same value.id, so the key never
        // changes through this statement.
        return "UPDATE OR ABORT `ReminderData` SET `id` = ?,`remindMeTo` = ?,`type` = ?,`createdDate` = ?,`soundType` = ?,`sound` = ?,`time` = ?,`snoozeTime` = ?,`date` = ?,`repeatingState` = ?,`label` = ?,`itemType` = ?,`description` = ?,`contactName` = ?,`contactNumber` = ?,`recordedPath` = ?,`isSelected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ReminderData value) {
        // Slots 1 to 17 mirror the insert binding exactly. A schema change has to be applied to
        // both bind methods and to every read path in the same order.
        stmt.bindLong(1, value.id);
        if (value.remindMeTo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.remindMeTo);
        }
        stmt.bindLong(3, value.type);
        if (value.createdDate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.createdDate);
        }
        stmt.bindLong(5, value.soundType);
        if (value.sound == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.sound);
        }
        stmt.bindLong(7, value.time);
        stmt.bindLong(8, value.snoozeTime);
        stmt.bindLong(9, value.date);
        stmt.bindLong(10, value.repeatingState);
        stmt.bindLong(11, value.label);
        stmt.bindLong(12, value.itemType);
        if (value.description == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.description);
        }
        if (value.contactName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.contactName);
        }
        if (value.contactNumber == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.contactNumber);
        }
        if (value.recordedPath == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.recordedPath);
        }
        stmt.bindLong(17, (long) (value.isSelected() ? 1 : 0));
        // The 18th placeholder is the WHERE id. With no row at that id the update changes nothing
        // and does not insert.
        stmt.bindLong(18, value.id);
      }
    };
  }

  @Override
  public void insert(final ReminderData reminderData) {
    // The write and the commit mark sit inside one transaction. If the adapter throws, for example
    // on an ABORT conflict, setTransactionSuccessful is skipped, endTransaction rolls back, and
    // the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReminderData.insert(reminderData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReminderData reminderData) {
    __db.beginTransaction();
    try {
      // handle runs the delete for this one object; the count of affected rows it reports is
      // discarded here.
      __deletionAdapterOfReminderData.handle(reminderData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ReminderData reminderData) {
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert. A failed UPDATE OR ABORT leaves the stored row
      // untouched and rethrows.
      __updateAdapterOfReminderData.handle(reminderData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReminderData> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM  ReminderData";
    // The query takes no arguments. The acquired statement comes from a shared pool and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemindMeTo = _cursor.getColumnIndexOrThrow("remindMeTo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfSoundType = _cursor.getColumnIndexOrThrow("soundType");
      final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSnoozeTime = _cursor.getColumnIndexOrThrow("snoozeTime");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfRepeatingState = _cursor.getColumnIndexOrThrow("repeatingState");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfContactName = _cursor.getColumnIndexOrThrow("contactName");
      final int _cursorIndexOfContactNumber = _cursor.getColumnIndexOrThrow("contactNumber");
      final int _cursorIndexOfRecordedPath = _cursor.getColumnIndexOrThrow("recordedPath");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      // The list is sized to the row count. An empty table gives an empty list, never null.
      final List<ReminderData> _result = new ArrayList<ReminderData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReminderData _item;
        _item = new ReminderData();
        // The id is read back as an int even though it was bound with bindLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString returns null for a NULL column, so null text fields survive the round trip.
        _item.remindMeTo = _cursor.getString(_cursorIndexOfRemindMeTo);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.createdDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.soundType = _cursor.getInt(_cursorIndexOfSoundType);
        _item.sound = _cursor.getString(_cursorIndexOfSound);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.repeatingState = _cursor.getInt(_cursorIndexOfRepeatingState);
        _item.label = _cursor.getInt(_cursorIndexOfLabel);
        _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.contactName = _cursor.getString(_cursorIndexOfContactName);
        _item.contactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        _item.recordedPath = _cursor.getString(_cursorIndexOfRecordedPath);
        final boolean _tmpIsSelected;
        final int _tmp;
        // The stored integer is mapped to a boolean: 0 becomes false and any other value becomes
        // true. For example, 1 or 5 both read back as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if a column lookup throws
      // midway.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllDate() {
    // createdDate is compared as text, so DESC order is string order. For example, "9" comes
    // before "10". DISTINCT gives one entry per value. A NULL date appears once as null and, since
    // SQLite sorts NULL lowest, it comes last. SQLite matches table names without regard to case,
    // so the lowercase reminderData here names the same table as ReminderData.
    final String _sql = "SELECT DISTINCT createdDate  FROM reminderData ORDER BY createdDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only one column is selected, so it is always index 0.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ReminderData getReminderData(int id) {
    // Only the first returned row is read. If more than one row shared this id, the rest would be
    // ignored.
    final String _sql = "SELECT  * FROM reminderData where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemindMeTo = _cursor.getColumnIndexOrThrow("remindMeTo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfSoundType = _cursor.getColumnIndexOrThrow("soundType");
      final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSnoozeTime = _cursor.getColumnIndexOrThrow("snoozeTime");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfRepeatingState = _cursor.getColumnIndexOrThrow("repeatingState");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfContactName = _cursor.getColumnIndexOrThrow("contactName");
      final int _cursorIndexOfContactNumber = _cursor.getColumnIndexOrThrow("contactNumber");
      final int _cursorIndexOfRecordedPath = _cursor.getColumnIndexOrThrow("recordedPath");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final ReminderData _result;
      // With no row for the id the method returns null, so callers must check before using the
      // result.
      if(_cursor.moveToFirst()) {
        _result = new ReminderData();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.remindMeTo = _cursor.getString(_cursorIndexOfRemindMeTo);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.createdDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _result.soundType = _cursor.getInt(_cursorIndexOfSoundType);
        _result.sound = _cursor.getString(_cursorIndexOfSound);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        _result.repeatingState = _cursor.getInt(_cursorIndexOfRepeatingState);
        _result.label = _cursor.getInt(_cursorIndexOfLabel);
        _result.itemType = _cursor.getInt(_cursorIndexOfItemType);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.contactName = _cursor.getString(_cursorIndexOfContactName);
        _result.contactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        _result.recordedPath = _cursor.getString(_cursorIndexOfRecordedPath);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _result.setSelected(_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReminderData> getDateWiseReminder(String createdDate) {
    // Matching rows come back highest id first. A null createdDate is bound as NULL, and "= NULL"
    // matches nothing in SQL, so that case returns an empty list rather than the undated rows.
    final String _sql = "Select * from ReminderData where createdDate =? Order By id Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL instead of being passed to bindString.
    if (createdDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, createdDate);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemindMeTo = _cursor.getColumnIndexOrThrow("remindMeTo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfSoundType = _cursor.getColumnIndexOrThrow("soundType");
      final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSnoozeTime = _cursor.getColumnIndexOrThrow("snoozeTime");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfRepeatingState = _cursor.getColumnIndexOrThrow("repeatingState");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfContactName = _cursor.getColumnIndexOrThrow("contactName");
      final int _cursorIndexOfContactNumber = _cursor.getColumnIndexOrThrow("contactNumber");
      final int _cursorIndexOfRecordedPath = _cursor.getColumnIndexOrThrow("recordedPath");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final List<ReminderData> _result = new ArrayList<ReminderData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReminderData _item;
        _item = new ReminderData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.remindMeTo = _cursor.getString(_cursorIndexOfRemindMeTo);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.createdDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.soundType = _cursor.getInt(_cursorIndexOfSoundType);
        _item.sound = _cursor.getString(_cursorIndexOfSound);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.snoozeTime = _cursor.getLong(_cursorIndexOfSnoozeTime);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.repeatingState = _cursor.getInt(_cursorIndexOfRepeatingState);
        _item.label = _cursor.getInt(_cursorIndexOfLabel);
        _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.contactName = _cursor.getString(_cursorIndexOfContactName);
        _item.contactNumber = _cursor.getString(_cursorIndexOfContactNumber);
        _item.recordedPath = _cursor.getString(_cursorIndexOfRecordedPath);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isTitleExist(String title) {
    // The match is an exact string comparison, and case counts under SQLite's default collation. A
    // null title is bound as NULL, which "=" never matches, so the method returns false.
    final String _sql = "SELECT remindMeTo FROM reminderData WHERE remindMeTo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // Any matching row means the title exists.
      if(_cursor.moveToFirst()) {
        _result = true;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getId(long date, long time) {
    // Both date and time must equal the stored values exactly. If several rows match, the first
    // one SQLite returns wins, since the query has no ORDER BY.
    final String _sql = "SELECT id FROM reminderData WHERE date = ? and time=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Only the id column is selected, so column 0 holds it.
        _result = _cursor.getInt(0);
      } else {
        // With no matching row the method returns 0 instead of throwing or returning null.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
