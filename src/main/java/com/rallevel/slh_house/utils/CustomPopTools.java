/*
 * Builds and shows a popup menu of ten property-category choices, anchored to a given view. Each
 * choice is an ActionItem created with one of the RECODE constants as its first argument, a
 * localized label from the string resources and an icon. The items are added in a fixed order, the
 * popup is shown, and only then are the caller's click and dismiss listeners attached. The shown
 * QuickAction is returned to the caller.
 */
package com.rallevel.slh_house.utils;

import android.content.Context;
import android.view.View;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.ActionItem;
import com.rallevel.slh_house.widget.QuickAction;

/**
 * 自定义 PopWindow
 *
 */
public class CustomPopTools {
    /**
     * The constants run 1 to 9 and then 16. Each one is passed only as the first argument of its
     * matching ActionItem, in the order below.
     */
    public static final int RECODE_HOUSE = 1;
    public static final int RECODE_OFFICE = 2;

    public static final int RECODE_SHOP_HOUSE = 3;
    public static final int RECODE_CAR = 4;
    public static final int RECODE_VAILL = 5;
    public static final int RECODE_SMALL = 6;
    public static final int RECODE_FACTORY = 7;
    public static final int RECODE_SHOOPING = 8;
    public static final int RECODE_DDECUMENT = 9;
    public static final int RECODE_APARTMENT = 16;



    public static QuickAction setContactPop (Context mMainActivity, View view, QuickAction.OnActionItemClickListener onActionItemClickListener, QuickAction.OnDismissListener onDismissListener){
        // The second constructor argument and the animation style set further down are fixed
        // values that are passed straight through to QuickAction.
        QuickAction pubMenu = new QuickAction(mMainActivity, 1);
        // Every item uses icon_send_del except the RECODE_OFFICE item, which uses icon_send_new.
        ActionItem pub = new ActionItem(CustomPopTools.RECODE_HOUSE, mMainActivity.getResources().getString(R.string.recode_house));
        pub.setImgRes(R.drawable.icon_send_del);

        ActionItem newest = new ActionItem(CustomPopTools.RECODE_OFFICE, mMainActivity.getResources().getString(R.string.recode_office_building));
        newest.setImgRes(R.drawable.icon_send_new);

        ActionItem shlB = new ActionItem(CustomPopTools.RECODE_SHOP_HOUSE, mMainActivity.getResources().getString(R.string.recode_shop_house));
        shlB.setImgRes(R.drawable.icon_send_del);

        ActionItem car = new ActionItem(CustomPopTools.RECODE_CAR, mMainActivity.getResources().getString(R.string.recode_car));
        car.setImgRes(R.drawable.icon_send_del);

        ActionItem vaill = new ActionItem(CustomPopTools.RECODE_VAILL, mMainActivity.getResources().getString(R.string.recode_vaill));
        vaill.setImgRes(R.drawable.icon_send_del);

        ActionItem small = new ActionItem(CustomPopTools.RECODE_SMALL, mMainActivity.getResources().getString(R.string.recode_small_house));
        small.setImgRes(R.drawable.icon_send_del);

        ActionItem factory = new ActionItem(CustomPopTools.RECODE_FACTORY, mMainActivity.getResources().getString(R.string.recode_factory));
        factory.setImgRes(R.drawable.icon_send_del);

        ActionItem shopping = new ActionItem(CustomPopTools.RECODE_SHOOPING, mMainActivity.getResources().getString(R.string.recode_shopping));
        shopping.setImgRes(R.drawable.icon_send_del);

        // RECODE_DDECUMENT is paired with the recode_dormitory string, so the label the user sees
        // comes from that resource.
        ActionItem doc = new ActionItem(CustomPopTools.RECODE_DDECUMENT, mMainActivity.getResources().getString(R.string.recode_dormitory));
        doc.setImgRes(R.drawable.icon_send_del);

        ActionItem apartMent = new ActionItem(CustomPopTools.RECODE_APARTMENT, mMainActivity.getResources().getString(R.string.recode_apartment));
        apartMent.setImgRes(R.drawable.icon_send_del);

        // The order of the addActionItem calls sets the order of the menu entries: HOUSE, OFFICE,
        // SHOP_HOUSE, CAR, VAILL, SMALL, FACTORY, SHOOPING, DDECUMENT, APARTMENT.
        pubMenu.addActionItem(pub);
        pubMenu.addActionItem(newest);
        pubMenu.addActionItem(shlB);
        pubMenu.addActionItem(car);
        pubMenu.addActionItem(vaill);
        pubMenu.addActionItem(small);
        pubMenu.addActionItem(factory);
        pubMenu.addActionItem(shopping);
        pubMenu.addActionItem(doc);
        pubMenu.addActionItem(apartMent);

        pubMenu.setAnimStyle(5);
        // The popup is shown before the listeners are set, so both listeners are attached to a
        // popup that is already visible.
        pubMenu.show(view);
        pubMenu.setOnActionItemClickListener(onActionItemClickListener);
        pubMenu.setOnDismissListener(onDismissListener);
        return pubMenu;
    }

}
