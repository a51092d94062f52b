/*
 * Immutable pair of a contact's display name and phone number; both are fixed at construction and
 * are null if the caller passes null.
 */
package com.lorsaria.voiceprompt.datalayers.model;

/**
 * A phone contact as the contact picker lists it: display name and phone number.
 */
public class ContactData {
    private final String name;
    private final String number;

    public ContactData(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
