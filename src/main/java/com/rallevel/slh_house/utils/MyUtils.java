package com.rallevel.slh_house.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens and beans: emptiness checks, number and date formatting,
 * input checks and sizes.
 */
public class MyUtils {

    /**
     * 1, then 3 to 9, then nine more digits: 11 digits in all, with no spaces or country code.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    /**
     * null, a blank text or the text "null" (what String.valueOf gives for a null field), an empty
     * collection, map or array all count as empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) {
            String s = obj.toString().trim();
            return s.length() == 0 || "null".equals(s);
        }
        if (obj instanceof Collection) return ((Collection) obj).isEmpty();
        if (obj instanceof Map) return ((Map) obj).isEmpty();
        if (obj instanceof Object[]) return ((Object[]) obj).length == 0;
        // Any other object, such as a number (even 0) or a primitive array, is never empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /** A number as a whole number, e.g. "2500.00" gives "2500"; other text comes back as it is. */
    public static String getIntNumber(String number) {
        if (isEmpty(number)) return "";
        try {
            // HALF_UP rounding, e.g. "2499.5" gives "2500" and "2499.4" gives "2499".
            return new BigDecimal(number.trim()).setScale(0, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** A sum in yuan in units of ten thousand, e.g. "1250000" gives "125万", "985000" gives "98.5万". */
    public static String getTenThousandMoney(String money) {
        if (isEmpty(money)) return "";
        try {
            // Two decimals, rounded half up: "12345" gives 1.2345, then 1.23.
            BigDecimal wan = new BigDecimal(money.trim()).divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP);
            // toPlainString is needed because stripTrailingZeros turns 125.00 into 1.25E+2, which
            // toString would print as it is.
            return wan.stripTrailingZeros().toPlainString() + "万";
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /** A sum in yuan as a whole number of ten thousands for an input field, e.g. "500000" gives "50". */
    public static String getTenThousandMoney2(String money) {
        if (isEmpty(money)) return "";
        try {
            // Rounded half up to a whole number: "5000" gives "1", "4999" gives "0".
            return new BigDecimal(money.trim()).divide(new BigDecimal(10000), 0, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /** A new key for an uploaded file. */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Epoch milliseconds to the minute, yyyy-MM-dd HH:mm.
     */
    public static String convert(long time) {
        return convert(time, "yyyy-MM-dd HH:mm");
    }

    /** Epoch milliseconds in the given SimpleDateFormat pattern. */
    public static String convert(long time, String pattern) {
        // A new SimpleDateFormat on each call, since the class is not thread-safe; these helpers
        // can then be called from any thread.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Epoch milliseconds as a day, yyyy-MM-dd. */
    public static String convertTime(long time) {
        return convert(time, "yyyy-MM-dd");
    }

    /** Epoch milliseconds to the minute, yyyy-MM-dd HH:mm. */
    public static String convertTimeM(long time) {
        return convert(time, "yyyy-MM-dd HH:mm");
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return convert(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** The same day one month ago as yyyy-MM-dd. */
    public static String getBeforeMonthDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day: from the 31st of a month after a shorter one, this gives the
        // last day of that shorter month.
        calendar.add(Calendar.MONTH, -1);
        return convert(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    /** True when the yyyy-MM-dd end date is not before the begin date; false if either is unreadable. */
    public static boolean compareDate(String begin, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Equal dates give true. The parser is lenient, so an out-of-range field rolls over,
            // e.g. month 13 reads as January of the next year.
            return !format.parse(end.trim()).before(format.parse(begin.trim()));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context.getResources(), dp);
    }

    public static int dp2px(Resources resources, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of down, e.g. 3dp at
        // density 1.5 is 4.5, giving 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()) + 0.5f);
    }
}
