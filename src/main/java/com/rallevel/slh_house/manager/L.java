package com.rallevel.slh_house.manager;

import android.util.Log;

/** Log helper with the app's tag. */
public class L {
    private static final String TAG = "slh_house";

    /**
     * A null msg is logged as the text "null" rather than passed on to Log.e as null.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
