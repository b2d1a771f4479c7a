package com.rallevel.slh_house.widget.timeselector.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for dates written as "yyyy-MM-dd" (a time part after it is ignored).
 */
public class DateUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * The date at midnight, or null when the text is not a date.
     */
    public static Date getDateFromStr(String str) {
        try {
            // The parser is lenient by default, so a day past the month's end rolls over. For
            // example, "2018-2-30" gives March 2.
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whole years from the start date to the end date: "2015-3-1" to "2018-2-28" gives 2,
     * to "2018-3-1" gives 3. Negative when the end is before the start.
     */
    public static int yearDateDiff(String startDate, String endDate) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.setTime(getDateFromStr(startDate));
        end.setTime(getDateFromStr(endDate));
        // Swapping lets the count run forward; the sign is restored at the end.
        boolean reversed = end.before(start);
        if (reversed) {
            Calendar temp = start;
            start = end;
            end = temp;
        }
        int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        // The last year counts only once the end has reached the start's month and day.
        int startMonthDay = start.get(Calendar.MONTH) * 100 + start.get(Calendar.DAY_OF_MONTH);
        int endMonthDay = end.get(Calendar.MONTH) * 100 + end.get(Calendar.DAY_OF_MONTH);
        if (endMonthDay < startMonthDay) {
            years--;
        }
        return reversed ? -years : years;
    }
}
