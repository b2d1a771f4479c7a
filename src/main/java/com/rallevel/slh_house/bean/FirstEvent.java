/*
 * Carries a message string and an integer position together as one event object, and both are set
 * only in the constructor.
 */
package com.rallevel.slh_house.bean;

/**
 * 传递消息体
 */

public class FirstEvent {
    private String mMsg;//传递的消息字段
    private int mPosition;

    public FirstEvent(String msg, int position) {
        this.mMsg = msg;
        this.mPosition = position;
    }


    public String getMsg() {
        return mMsg;
    }

    public int getmPosition() {
        return mPosition;
    }

}
