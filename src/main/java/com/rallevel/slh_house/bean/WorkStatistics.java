/*
 * Holds seven work totals as strings, such as added houses, added contacts, follow-ups, keys and
 * exclusive agencies, each with a plain getter and setter. Because the totals are strings, summing
 * or comparing them needs parsing, and an unset total is null rather than 0. All fields are
 * public, so code can also bypass the accessors.
 */
package com.rallevel.slh_house.bean;

public class WorkStatistics {
    public String addHouseSum;
    public String addContactSum;

    public String getAddHouseSum() {
        return addHouseSum;
    }

    public String getAddContactSum() {
        return addContactSum;
    }

    public String getTakeLookSum() {
        return takeLookSum;
    }

    public String getHouseFollowSum() {
        return houseFollowSum;
    }

    public String getContactFollowSum() {
        return contactFollowSum;
    }

    public String getKeySum() {
        return keySum;
    }

    public String getExclusiveAgencySum() {
        return exclusiveAgencySum;
    }

    public void setAddHouseSum(String addHouseSum) {
        this.addHouseSum = addHouseSum;
    }

    public void setAddContactSum(String addContactSum) {
        this.addContactSum = addContactSum;
    }

    public void setTakeLookSum(String takeLookSum) {
        this.takeLookSum = takeLookSum;
    }

    public void setHouseFollowSum(String houseFollowSum) {
        this.houseFollowSum = houseFollowSum;
    }

    public void setContactFollowSum(String contactFollowSum) {
        this.contactFollowSum = contactFollowSum;
    }

    public void setKeySum(String keySum) {
        this.keySum = keySum;
    }

    public void setExclusiveAgencySum(String exclusiveAgencySum) {
        this.exclusiveAgencySum = exclusiveAgencySum;
    }

    /**
     * These five fields sit after the accessors, which Java allows; they behave exactly like the
     * two declared at the top.
     */
    public String takeLookSum;
    public String houseFollowSum;
    public String contactFollowSum;
    public String keySum;
    public String exclusiveAgencySum;
}
