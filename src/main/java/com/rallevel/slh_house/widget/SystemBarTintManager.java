package com.rallevel.slh_house.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the status bar of a window with a translucent status bar: a view of the status bar's
 * height is laid over the top of the decor view and coloured.
 */
public class SystemBarTintManager {

    private final boolean mStatusBarAvailable;
    private boolean mStatusBarTintEnabled;
    private View mStatusBarTintView;

    /**
     * Build this after the window flags are set, because the translucent flag is read only here.
     */
    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        // Without a translucent status bar the system draws the bar itself and the content starts
        // below it, so there is nothing to tint.
        mStatusBarAvailable = (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (mStatusBarAvailable) {
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            // Hidden until setStatusBarTintEnabled(true).
            mStatusBarTintView.setVisibility(View.GONE);
            // Added as the decor view's last child, so it is drawn over the top of the content.
            decorViewGroup.addView(mStatusBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        // Without a translucent status bar, these calls only record the flag or do nothing.
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing system dimension gives a height of 0, so the tint view shows nothing.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
