/*
 * Stores and reads string values in a private SharedPreferences file named "slh_house", using the
 * static App.ctx context. The static preferences and editor are shared by every call. getInstance
 * must run before the instance methods, because it is the call that opens the file.
 */
package com.rallevel.slh_house.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallevel.slh_house.app.App;

public class SharedPrefsUtil {

    private static Context mContext;
    private static final String prefs = "slh_house";
    /**
     * The instance is created during class initialization, while mContext is still null. Because
     * of that, the constructor's check does nothing, and getInstance opens the preferences
     * instead.
     */
    private static SharedPrefsUtil spUtil = new SharedPrefsUtil();
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;

    public static SharedPrefsUtil getInstance() {
        mContext = App.ctx;
        // The preferences are opened only once, and only after App.ctx is non-null. Later calls
        // reuse the same preferences and editor.
        if (saveInfo == null && mContext != null) {
            saveInfo = mContext.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }
        return spUtil;
    }

    private SharedPrefsUtil() {
        if (null != mContext) {
            saveInfo = mContext.getSharedPreferences(prefs, Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }
    }

    public void saveSerializable(String Tag, String cookies) {
        String strData = cookies;

        saveEditor.putString(Tag, strData);
        // commit writes to disk before returning, so the value can be read back as soon as this
        // call finishes.
        saveEditor.commit();
    }

    public String restoreSerializable(String tag)
            throws Exception {
        // If the tag was never saved, or the data was cleared, this returns null.
        String objectInfo = saveInfo.getString(tag, null);
        if (objectInfo == null)
            return null;
        return objectInfo;
    }

    /**
     * Removes every key in the "slh_house" file, not just user fields. The guard skips the work if
     * getInstance never opened the file.
     */
    public void clearUserInfo() {
        if (saveEditor != null) {
            saveEditor.clear();
            saveEditor.commit();
        }
    }

}
