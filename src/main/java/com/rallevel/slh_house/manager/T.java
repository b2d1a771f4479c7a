/*
 * Shows short messages through one shared Toast built from App.ctx, so a new message replaces the
 * text of the one showing rather than queuing behind it. The Snackbar helpers are separate and
 * attach to the view passed in.
 */
package com.rallevel.slh_house.manager;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.rallevel.slh_house.app.App;

public class T {
    /**
     * Created on the first call and reused after; it is public and static, so every caller shares
     * it.
     */
    public static Toast toast;

    /**
     * 短时间显示 Toast
     */
    public static void showShort(String info) {
        if (toast == null) {
            toast = Toast.makeText(App.ctx, info, Toast.LENGTH_SHORT);
        } else {
            // A reused toast keeps the last duration it was given, so both show methods reset it
            // each time.
            toast.setText(info);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 长时间显示 Toast
     */
    public static void showLong(String info) {
        if (toast == null) {
            toast = Toast.makeText(App.ctx, info, Toast.LENGTH_LONG);
        } else {
            toast.setText(info);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
    /**
     * 短时间显示 Snackbar
     */
    public static void showSnackbarShort(View v, String info) {
        Snackbar.make(v, info, Snackbar.LENGTH_SHORT).show();
    }
    /**
     * 长时间显示 Snackbar
     */
    public static void showSnackbarLong(View v, String info) {
        Snackbar.make(v, info, Snackbar.LENGTH_LONG).show();
    }
}
