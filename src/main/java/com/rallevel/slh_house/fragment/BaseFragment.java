/*
 * Base fragment with shared helpers for subclasses. onAttach caches the host as an
 * AppCompatActivity and as a Context, and the open and skip helpers build their Intents from that
 * cached activity and start them through it. The toolbar helpers fill in the back, title and menu
 * views, but they act only when toolBar is non-null. Nothing here assigns toolBar, so a subclass
 * must set it and its text views before calling them.
 */
package com.rallevel.slh_house.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallevel.slh_house.manager.ActivityManager;

/**
 * fragment的base基类
 */

public class BaseFragment extends Fragment{

    /**
     * Set in onAttach and null before the fragment is attached, so the open and skip helpers must
     * not run earlier.
     */
    protected Context ctx;
    protected AppCompatActivity act;
    protected Toolbar toolBar;
    /**
     * These are the toolbar parts written by the set helpers. A subclass should assign them
     * together with toolBar, because the helpers check only toolBar before using them.
     */
    protected TextView tv_back, tv_title, tv_menu;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity, so every
        // host of these fragments must extend it.
        act = (AppCompatActivity) getActivity();
        ctx = getContext();
    }


    /**
     * 设置标题上的标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        // A null or empty title is ignored, and the previous text stays.
        if (toolBar != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

    }

    /**
     * 设置标题上的返回
     *
     * @param resDrawable
     * @param text
     * @param onClickListener
     */
    protected void setBack(int resDrawable, String text,
                           View.OnClickListener onClickListener) {
        if (toolBar != null) {
            // Zero means no icon. A non-zero id puts the drawable to the left of the text, with
            // nothing on the top, right or bottom.
            if (resDrawable != 0) {
                tv_back.setCompoundDrawablesWithIntrinsicBounds(resDrawable, 0, 0, 0);
            }
            // A null or empty text keeps the current label, and a null listener keeps the current
            // one.
            if (!TextUtils.isEmpty(text)) {
                tv_back.setText(text);
            }
            if (onClickListener != null) {
                tv_back.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 设置头部
     *
     * @param resDrawable
     * @param onClickListener
     */
    protected void setMenu(int resDrawable, View.OnClickListener onClickListener) {
        if (toolBar != null) {
            if (resDrawable != 0) {
                tv_menu.setCompoundDrawablesWithIntrinsicBounds(resDrawable, 0, 0, 0);
            }
            if (onClickListener != null) {
                tv_menu.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 设置头部
     *
     * @param menu
     * @param onClickListener
     */
    protected void setMenu(String menu, View.OnClickListener onClickListener) {
        if (toolBar != null) {
            // Only null is skipped here. Unlike setBack, an empty string does replace the menu
            // text.
            if (menu != null) {
                tv_menu.setText(menu);
            }
            if (onClickListener != null) {
                tv_menu.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 打开页面
     *
     * @param cls
     */
    protected void openActivity(Class<?> cls) {
        // The Intent is started from the host activity, not from the fragment.
        Intent intent = new Intent(act, cls);
        act.startActivity(intent);
    }


    /**
     * 打开页面
     *
     * @param cls
     * @param bundle
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(act, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        act.startActivity(intent);
    }

    /**
     * 打开页面并接收结果
     *
     * @param cls
     * @param requestCode
     */
    protected void openActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(act, cls);
        // Started through the activity rather than through Fragment.startActivityForResult, so the
        // result arrives at the host activity's onActivityResult with requestCode unchanged.
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开页面并接收结果
     *
     * @param cls
     * @param requestCode
     * @param bundle
     */
    protected void openActivityForResult(Class<?> cls, int requestCode,
                                         Bundle bundle) {
        Intent intent = new Intent(act, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭前一个页面并打开新页面
     *
     * @param activity
     * @param next
     */
    protected void skipActivity(Activity activity, Class<?> next) {
        // The next page is started first, and then the given activity is finished through
        // ActivityManager. That activity need not be the cached act.
        openActivity(next);
        ActivityManager.getInstance().finishActivity(activity);

    }

    /**
     * 关闭前一个页面并打开新页面
     *
     * @param activity
     * @param next
     * @param bundle
     */
    protected void skipActivity(Activity activity, Class<?> next, Bundle bundle) {
        openActivity(next, bundle);
        ActivityManager.getInstance().finishActivity(activity);

    }
}
