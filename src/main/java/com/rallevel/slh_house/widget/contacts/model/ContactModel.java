package com.rallevel.slh_house.widget.contacts.model;

/**
 * One address-book contact: name, phone number and the upper-case letter (or "#") it is filed
 * under.
 */
public class ContactModel {

    private String userName;
    private String number;
    /**
     * Set this before sorting or listing. The adapter reads its first char, and the comparator
     * needs it non-null.
     */
    private String sortLetters;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
