/*
 * Declares the location operations: insert, delete and update of one row, reading all rows, lookup
 * by reminder id, and an address check.
 */
package com.lorsaria.voiceprompt.datalayers.database.dao;

import com.lorsaria.voiceprompt.datalayers.database.model.LocationDetail;

import java.util.List;

public interface LocationDao {

    void insert(LocationDetail locationDetail);

    void delete(LocationDetail locationDetail);

    void update(LocationDetail locationDetail);

    List<LocationDetail> getAll();

    LocationDetail getLocationFromReminderId(int reminderId);

    boolean isAddressExist(String address);

}
