/*
 * Carries an int type, two boolean flags and a parameter map in one event, all set by the
 * constructor and changeable by setters. The map is stored as the reference passed in, so it is
 * shared with the sender, not copied.
 */
package com.rallevel.slh_house.bean.eventbus;

import java.util.Map;

public class MyCustomerEvent {
    private   int type ;
    private   boolean comm; // true --> 通用  /  false--> 我的
    /**
     * Kept apart from comm, so both flags may be true at once; nothing in this class ties them
     * together.
     */
    private  boolean my;
    private  Map<String, Object> params;

     public MyCustomerEvent(int type, boolean comm, boolean my, Map<String, Object> params) {
        this.type = type;
        this.comm = comm;
        this.my = my;
        this.params = params;
    }

    public boolean isMy() {
        return my;
    }

    public void setMy(boolean my) {
        this.my = my;
    }

    public boolean isComm() {
        return comm;
    }

    public void setComm(boolean comm) {
        this.comm = comm;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
