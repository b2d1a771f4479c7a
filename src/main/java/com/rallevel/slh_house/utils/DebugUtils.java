/*
 * Keeps a static debug flag that init sets from the application's FLAG_DEBUGGABLE bit. APP_DBG
 * stays false until init runs.
 */
package com.rallevel.slh_house.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtils {
    public static boolean APP_DBG = false;

    public static void init(Context mContext) {
        APP_DBG = isApkDebugable(mContext);
    }

    /**
     * 判断当前应用是否为可调试 (debuggable) 版本
     *
     * @return boolean
     */
    public static boolean isApkDebugable(Context context) {
        boolean result = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // This masks the flag bits. If the debuggable bit is set, the AND is nonzero and the
            // result is true. If any exception is thrown, the result stays false.
            result = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return result;
    }
}
