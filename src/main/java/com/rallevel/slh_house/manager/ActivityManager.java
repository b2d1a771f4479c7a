package com.rallevel.slh_house.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open screens so that they can be finished together. */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) instance = new ActivityManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice keeps a single entry.
        if (!activities.contains(activity)) activities.add(activity);
    }

    /** Takes the activity off the list and finishes it if it is not finishing already. */
    public void finishActivity(Activity activity) {
        if (activity == null) return;
        activities.remove(activity);
        // An activity that is already finishing is only taken off the list.
        if (!activity.isFinishing()) activity.finish();
    }

    public void finishAllActivity() {
        // Loops over a copy so that removals during finish() cannot disturb the iteration.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) activity.finish();
        }
    }

    /** Leaves the app: every open screen is finished. */
    public void appExit(Context context) {
        finishAllActivity();
    }
}
