package com.rallevel.slh_house.app;

/**
 * These are compile-time constants, copied into the classes that use them; after changing one,
 * rebuild those classes too.
 */
public class Constants {
    /** Rows per page of every paged list. */
    public static final int PAGE_SIZE = 10;

    // Share platform keys: placeholders, the share service is a stand-in.
    public static final String WEIXIN_ID = "YOUR_WEIXIN_ID";
    public static final String WEIXIN_SECRET = "YOUR_WEIXIN_SECRET";
    public static final String QQ_ID = "YOUR_QQ_ID";
    public static final String QQ_SECRET = "YOUR_QQ_SECRET";
}
