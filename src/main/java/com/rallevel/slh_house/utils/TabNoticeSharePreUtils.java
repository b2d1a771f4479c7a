package com.rallevel.slh_house.utils;

public class TabNoticeSharePreUtils {


    /**
     * The ids are kept only in memory, so they reset when the process restarts.
     */
    private static String Tag = "TabNoticeSharePreId";
    private static String TagName = Tag + "Name";
    private static String tabNoticeId = "";

    /**
     * This matches whole ids only, so "1" is not present when only "12" is stored. It returns true
     * only when the id is newly appended.
     */
    public static boolean saveId(String id) {
        if (!(tabNoticeId + ",").contains("," + id + ",")) {
            tabNoticeId = tabNoticeId + "," + id;
            return true;
        }
        return false;
    }

    public static boolean isExist(String id) {
        return (tabNoticeId + ",").contains("," + id + ",");
    }
}
