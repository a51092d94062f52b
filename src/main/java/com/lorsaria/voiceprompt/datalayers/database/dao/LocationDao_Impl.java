/*
 * Stores and reads rows of the LocationDetail table through the RoomDatabase passed to the
 * constructor. The constructor prepares three statement adapters, for insert, delete by id and
 * full-row update, and each write method runs its adapter inside its own transaction. Reads take a
 * pooled query, walk the cursor and copy each column into a new LocationDetail, looking up column
 * indices once per call. They close the cursor and release the query in finally, even when reading
 * fails.
 */
package com.lorsaria.voiceprompt.datalayers.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.lorsaria.voiceprompt.datalayers.database.model.LocationDetail;

import java.util.ArrayList;
import java.util.List;

public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  /**
   * Each adapter holds the SQL and the binding for one kind of write, and all three use the
   * database passed in.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLocationDetail;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationDetail;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocationDetail;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationDetail = new EntityInsertionAdapter<LocationDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
        // any other id is inserted as given. For example, id 0 on an empty table gets 1, while id
        // 5 inserts row 5, or throws under OR ABORT if row 5 exists.
        return "INSERT OR ABORT INTO `LocationDetail`(`id`,`locationOptionState`,`locationAddress`,`lat`,`lng`,`reminderId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, LocationDetail value) {
        // Bind positions follow the INSERT's column order. Nullable text fields are bound with
        // bindNull because bindString does not accept null, and id and reminderId are always bound
        // as numbers.
        stmt.bindLong(1, value.id);
        if (value.locationOptionState == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.locationOptionState);
        }
        if (value.locationAddress == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.locationAddress);
        }
        if (value.lat == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lat);
        }
        if (value.lng == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lng);
        }
        stmt.bindLong(6, value.reminderId);
      }
    };
    this.__deletionAdapterOfLocationDetail = new EntityDeletionOrUpdateAdapter<LocationDetail>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key only. Other fields of the passed object are ignored, and an id
        // with no matching row deletes nothing.
        return "DELETE FROM `LocationDetail` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, LocationDetail value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLocationDetail = new EntityDeletionOrUpdateAdapter<LocationDetail>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: position 1 rewrites id with its own value and position 7 selects
        // the row, so an update never moves a row to another id. An id with no matching row
        // changes nothing.
        return "UPDATE OR ABORT `LocationDetail` SET `id` = ?,`locationOptionState` = ?,`locationAddress` = ?,`lat` = ?,`lng` = ?,`reminderId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, LocationDetail value) {
        stmt.bindLong(1, value.id);
        if (value.locationOptionState == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.locationOptionState);
        }
        if (value.locationAddress == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.locationAddress);
        }
        if (value.lat == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lat);
        }
        if (value.lng == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lng);
        }
        stmt.bindLong(6, value.reminderId);
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public void insert(LocationDetail locationDetail) {
    // Each write opens its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationDetail.insert(locationDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LocationDetail locationDetail) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the delete; the deleted-row count it returns is discarded.
      __deletionAdapterOfLocationDetail.handle(locationDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(LocationDetail locationDetail) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLocationDetail.handle(locationDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationDetail> getAll() {
    // There is no ORDER BY, so rows come back in SQLite's scan order. An empty table yields an
    // empty list, not null.
    final String _sql = "SELECT * FROM  LocationDetail";
    // acquire takes a query from a shared pool, and release in finally gives it back, so the query
    // must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocationOptionState = _cursor.getColumnIndexOrThrow("locationOptionState");
      final int _cursorIndexOfLocationAddress = _cursor.getColumnIndexOrThrow("locationAddress");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfReminderId = _cursor.getColumnIndexOrThrow("reminderId");
      final List<LocationDetail> _result = new ArrayList<LocationDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationDetail _item;
        _item = new LocationDetail();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.locationOptionState = _cursor.getString(_cursorIndexOfLocationOptionState);
        _item.locationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.lng = _cursor.getString(_cursorIndexOfLng);
        _item.reminderId = _cursor.getInt(_cursorIndexOfReminderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocationDetail getLocationFromReminderId(int reminderId) {
    // SQLite table names are case-insensitive, so locationdetail matches the LocationDetail table.
    // Only the first matching row is read, and null is returned when none match. If several rows
    // share a reminderId, the one returned is whichever SQLite yields first.
    final String _sql = "SELECT  * FROM locationdetail where reminderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reminderId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocationOptionState = _cursor.getColumnIndexOrThrow("locationOptionState");
      final int _cursorIndexOfLocationAddress = _cursor.getColumnIndexOrThrow("locationAddress");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfReminderId = _cursor.getColumnIndexOrThrow("reminderId");
      final LocationDetail _result;
      if(_cursor.moveToFirst()) {
        _result = new LocationDetail();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.locationOptionState = _cursor.getString(_cursorIndexOfLocationOptionState);
        _result.locationAddress = _cursor.getString(_cursorIndexOfLocationAddress);
        _result.lat = _cursor.getString(_cursorIndexOfLat);
        _result.lng = _cursor.getString(_cursorIndexOfLng);
        _result.reminderId = _cursor.getInt(_cursorIndexOfReminderId);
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
  public boolean isAddressExist(String address) {
    // Only the address column is selected, because the result depends only on whether a row
    // exists. Matching is exact and case-sensitive under SQLite's default collation.
    final String _sql = "SELECT locationAddress FROM LocationDetail WHERE locationAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address is bound as NULL, and "= NULL" never matches, so null gives false.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // Any matching row means the address exists.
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
}
