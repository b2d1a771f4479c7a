/*
 * Builds a bottom date-time dialog once and fills its five wheels on each show(). Wheel i and slot
 * i of the start, end and selected arrays all stand for year, month, day, hour and minute, in that
 * order. show() turns the range strings into bounds and a first choice, and refresh() rebuilds
 * every wheel; each wheel release stores its value and refreshes again. canAfterToday is read only
 * in show(), so it must be called before it.
 */
package com.rallevel.slh_house.widget.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.timeselector.view.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with year, month, day (and, in YMDHM mode, hour and minute) wheels. Only moments
 * between the start and end given to the constructor can be picked, and none after now unless
 * canAfterToday(true); the wheels start on now, kept inside that range. The choice goes to the
 * handler as "yyyy-MM-dd HH:mm".
 */
public class TimeSelector {

    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_STR = "yyyy-MM-dd HH:mm";

    private Context context;
    private ResultHandler handler;
    private String startDate;
    private String endDate;
    private boolean canAfterToday = false;

    private Dialog seletorDialog;
    private PickerView year_pv, month_pv, day_pv, hour_pv, minute_pv;
    private TextView tv_cancle, tv_select, hour_text, minute_text;

    // range bounds: year, month (1-12), day, hour, minute
    private int[] start = new int[5];
    private int[] end = new int[5];
    // the current choice, in the same order
    private int[] selected = new int[5];

    /**
     * The range strings are kept as given and parsed again on every show(), against the clock at
     * that moment.
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.startDate = startDate;
        this.endDate = endDate;
        initDialog();
        initView();
    }

    private void initDialog() {
        seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        // Must come before setContentView; the platform throws if a window feature is requested
        // after content is set.
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.setContentView(R.layout.time_selector_dialog);
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        seletorDialog.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.action_sheet_animation);
    }

    private void initView() {
        year_pv = (PickerView) seletorDialog.findViewById(R.id.year_pv);
        month_pv = (PickerView) seletorDialog.findViewById(R.id.month_pv);
        day_pv = (PickerView) seletorDialog.findViewById(R.id.day_pv);
        hour_pv = (PickerView) seletorDialog.findViewById(R.id.hour_pv);
        minute_pv = (PickerView) seletorDialog.findViewById(R.id.minute_pv);
        tv_cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) seletorDialog.findViewById(R.id.tv_select);
        hour_text = (TextView) seletorDialog.findViewById(R.id.hour_text);
        minute_text = (TextView) seletorDialog.findViewById(R.id.minute_text);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seletorDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same layout as FORMAT_STR. In YMD mode the hidden hour and minute wheels still
                // supply their last values.
                handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        selected[0], selected[1], selected[2], selected[3], selected[4]));
                seletorDialog.dismiss();
            }
        });

        PickerView[] pickers = {year_pv, month_pv, day_pv, hour_pv, minute_pv};
        for (int i = 0; i < pickers.length; i++) {
            // Slot of this wheel in selected, start and end, so the pickers array must keep the
            // year-to-minute order.
            final int field = i;
            pickers[i].setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Wheel texts are plain numbers, padded or not, so parseInt gives the field
                    // back ("07" gives 7).
                    selected[field] = Integer.parseInt(text);
                    // Later fields may now be out of bounds: moving from 31 March to February
                    // pulls the day to 28 or 29.
                    refresh();
                }
            });
        }
    }

    public void setMode(MODE mode) {
        int visibility = mode == MODE.YMD ? View.GONE : View.VISIBLE;
        hour_pv.setVisibility(visibility);
        minute_pv.setVisibility(visibility);
        hour_text.setVisibility(visibility);
        minute_text.setVisibility(visibility);
    }

    /**
     * Whether moments after now may be picked (up to the end given to the constructor).
     */
    public void canAfterToday(boolean canAfterToday) {
        this.canAfterToday = canAfterToday;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        Calendar startCalendar = parse(startDate, now);
        Calendar endCalendar = parse(endDate, now);
        // Without canAfterToday the range ends at now at the latest.
        if (!canAfterToday && endCalendar.after(now)) {
            endCalendar = (Calendar) now.clone();
        }
        // A start after the trimmed end collapses the range to the single moment of the end,
        // leaving one value per wheel.
        if (startCalendar.after(endCalendar)) {
            startCalendar = (Calendar) endCalendar.clone();
        }
        // The first choice is now, moved to the nearer bound when it lies outside; these calendars
        // are only read afterwards.
        Calendar first = now;
        if (first.before(startCalendar)) {
            first = startCalendar;
        } else if (first.after(endCalendar)) {
            first = endCalendar;
        }
        toFields(startCalendar, start);
        toFields(endCalendar, end);
        toFields(first, selected);
        refresh();
        seletorDialog.show();
    }

    /**
     * A null text, or one not matching the full pattern (a date without its time, say), yields a
     * copy of the fallback rather than the fallback itself.
     */
    private Calendar parse(String text, Calendar fallback) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = new SimpleDateFormat(FORMAT_STR, Locale.CHINA).parse(text);
            calendar.setTime(date);
        } catch (ParseException | NullPointerException e) {
            calendar = (Calendar) fallback.clone();
        }
        return calendar;
    }

    private static void toFields(Calendar calendar, int[] fields) {
        fields[0] = calendar.get(Calendar.YEAR);
        // Calendar months count from 0; the arrays hold 1 to 12, and maxOf subtracts 1 again.
        fields[1] = calendar.get(Calendar.MONTH) + 1;
        fields[2] = calendar.get(Calendar.DAY_OF_MONTH);
        fields[3] = calendar.get(Calendar.HOUR_OF_DAY);
        fields[4] = calendar.get(Calendar.MINUTE);
    }

    /**
     * Rebuilds every wheel from the year down: each field's bounds are the range's bounds only
     * while all larger fields sit on the range's start (or end); the choice is moved into them.
     */
    private void refresh() {
        // Example: range 2020-03-15 08:00 to 2021-02-10 18:00 with year 2021 chosen: months run
        // from 1, as the year is not the start's, and stop at 2, as it is the end's; February
        // gives days 1 to 10, January 1 to 31.
        PickerView[] pickers = {year_pv, month_pv, day_pv, hour_pv, minute_pv};
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 5; i++) {
            int from = atStart ? start[i] : minOf(i);
            int to = atEnd ? end[i] : maxOf(i);
            selected[i] = Math.max(from, Math.min(to, selected[i]));
            List<String> values = new ArrayList<>();
            for (int v = from; v <= to; v++) {
                // The year is unpadded and the rest two digits; either form parses back in the
                // wheel listener.
                values.add(i == 0 ? String.valueOf(v) : String.format(Locale.CHINA, "%02d", v));
            }
            pickers[i].setData(values);
            // Wheel positions count from the list's first value, so the index is the offset from
            // from.
            pickers[i].setSelected(selected[i] - from);
            pickers[i].setCanScroll(values.size() > 1);
            // Uses the clamped value, so the next field learns whether this one sits exactly on
            // the bound.
            atStart = atStart && selected[i] == start[i];
            atEnd = atEnd && selected[i] == end[i];
        }
    }

    private int minOf(int field) {
        return field == 1 || field == 2 ? 1 : 0;
    }

    private int maxOf(int field) {
        switch (field) {
            case 1:
                return 12;
            case 2:
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                // Reads the year and month already clamped earlier in this pass, since refresh
                // goes from the year down; day 1 fits every month.
                calendar.set(selected[0], selected[1] - 1, 1);
                // For example 2024 and month 2 give 29, and 2023 gives 28.
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }
}
