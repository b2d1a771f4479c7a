package com.rallevel.slh_house.widget;

/**
 * One entry of a QuickAction menu: the id reported on click, its title and an optional icon.
 */
public class ActionItem {

    private int actionId;
    private String title;
    /**
     * 0 until setImgRes is called; 0 is never a valid resource id.
     */
    private int imgRes;

    public ActionItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
