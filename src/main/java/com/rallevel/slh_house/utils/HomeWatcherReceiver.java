/*
 * Listens for the close-system-dialogs broadcast and uses its reason extra to tell the home key
 * apart from the recent-apps key, logging each under its own tag. Other actions and reasons pass
 * through without effect.
 */
package com.rallevel.slh_house.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Told by ACTION_CLOSE_SYSTEM_DIALOGS when the user presses home or opens the recent apps.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeWatcherReceiver";
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) return;
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        // Calling equals on the constant means a missing reason extra (null) matches nothing
        // instead of throwing.
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
            Log.i(TAG, "home key");
        } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            Log.i(TAG, "recent apps");
        }
    }
}
