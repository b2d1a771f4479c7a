package com.rallevel.slh_house.utils;

import android.content.Context;

public class SizeUtils {

    public static int dip2px(Context context, float dp) {
        return MyUtils.dip2px(context, dp);
    }

    /** Height of the status bar in pixels, 0 when the system does not tell it. */
    public static int getStatusHeight(Context context) {
        // getIdentifier gives 0 when the system has no such dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
