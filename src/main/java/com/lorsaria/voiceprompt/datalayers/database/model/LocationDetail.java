/*
 * Mutable holder for one picked place: the address text and its coordinates, kept as strings and
 * tied to a reminder through reminderId. The fields are public, so the accessors are optional.
 */
package com.lorsaria.voiceprompt.datalayers.database.model;

/**
 * One row of the LocationDetail table: the place picked for the reminder whose id is reminderId.
 */
public class LocationDetail {
    public int id;
    /**
     * locationOptionState has no accessor and is read and written only through the public field.
     */
    public String locationOptionState;
    public String locationAddress;
    public String lat;
    public String lng;
    public int reminderId;

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }
}
