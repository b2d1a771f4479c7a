/*
 * Carries whether the soft keyboard is open, and the static post method sends an instance through
 * EventBus's default bus to its subscribers.
 */
package com.rallevel.slh_house.bean.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:  软键盘状态
 */

public class KeybordStateEvent {
    boolean isOpen = false;
    public KeybordStateEvent(boolean isOpen){
        this.isOpen = isOpen;
    }

    public boolean isOpen(){
        return isOpen;
    }

    public static void post(KeybordStateEvent event) {
        EventBus.getDefault().post(event);
    }
}
