package com.rallevel.slh_house.widget.timeselector.Utils;

/**
 * Text checks for the selectors.
 */
public class TextUtil {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        // trim strips all characters up to the space, so tabs and newlines also count as blank.
        return str == null || str.trim().length() == 0;
    }
}
