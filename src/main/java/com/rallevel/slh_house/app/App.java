/*
 * Keeps process-wide state in static fields: the context, the logged-in user, the current city,
 * the manufacturer flags, the screen width and the loaded value sets. onCreate fills the context,
 * width and flags once, so any code that reads them earlier sees defaults; Urls, for one, then
 * falls back to its built-in host. The greenDAO session is opened on first request and reused.
 */
package com.rallevel.slh_house.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.afa.tourism.greendao.gen.DaoMaster;
import com.afa.tourism.greendao.gen.DaoSession;
import com.rallevel.slh_house.bean.User;
import com.rallevel.slh_house.bean.ValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class App extends Application {

    private static App instance;
    public static Context ctx;
    /** The logged-in user; null before login and after logout. */
    public static User user;
    public static String cityId;
    public static boolean isMiUI;
    public static boolean isMzUI;
    public static int screenWidth;
    /** Value sets by class code, loaded in MainActivity from Urls.value_set. */
    public static Map<String, List<ValueSet>> valueSet = new HashMap<>();

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ctx = getApplicationContext();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        isMiUI = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        // String.valueOf turns a null Build.DISPLAY into the text "null", so contains cannot
        // throw.
        isMzUI = "Meizu".equalsIgnoreCase(Build.MANUFACTURER) || String.valueOf(Build.DISPLAY).contains("Flyme");
    }

    public static App getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            // Opens slh_house.db on the first call only; later calls return the same session.
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "slh_house.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    /** The value set of a class code; an empty list when it was not loaded. */
    public static List<ValueSet> getValueSet(String classCode) {
        List<ValueSet> values = valueSet.get(classCode);
        // Returns a copy, so callers may add or remove entries without changing the shared map;
        // the ValueSet objects themselves are shared, not copied.
        return values == null ? new ArrayList<ValueSet>() : new ArrayList<>(values);
    }
}
