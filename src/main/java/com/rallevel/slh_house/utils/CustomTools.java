/*
 * Shows a two-entry popup anchored to a view, built the same way as the category popup. It has
 * entries for DE_REPLISH (1) and RE_REPLISH (2), with labels from the de_reply and re_reply
 * strings. It shows the popup, attaches the caller's listeners and returns it.
 */
package com.rallevel.slh_house.utils;

import android.content.Context;
import android.view.View;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ActionItem;
import com.rallevel.slh_house.widget.QuickAction;

public class CustomTools {
    public static final int DE_REPLISH = 1;
    public static final int RE_REPLISH = 2;

    public static QuickAction setContactPop (Context mMainActivity, View view, QuickAction.OnActionItemClickListener onActionItemClickListener, QuickAction.OnDismissListener onDismissListener){
        QuickAction pubMenu = new QuickAction(mMainActivity, 1);
        ActionItem pub = new ActionItem(CustomTools.DE_REPLISH, mMainActivity.getResources().getString(R.string.de_reply));
        pub.setImgRes(R.drawable.icon_send_del);

        ActionItem newest = new ActionItem(CustomTools.RE_REPLISH, mMainActivity.getResources().getString(R.string.re_reply));
        newest.setImgRes(R.drawable.icon_send_new);
        pubMenu.addActionItem(pub);
        pubMenu.addActionItem(newest);

        // The popup is shown first, and the click and dismiss listeners are attached afterwards.
        pubMenu.setAnimStyle(5);
        pubMenu.show(view);
        pubMenu.setOnActionItemClickListener(onActionItemClickListener);
        pubMenu.setOnDismissListener(onDismissListener);
        return pubMenu;
    }

}
