/*
 * Stand-in for the TT (CSJ) SDK (com.bytedance, com.bykv): not the real SDK; only the members the
 * project calls.
 */
package com.bytedance.android.openliveplugin.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class LiveProcessUtils {

    private LiveProcessUtils() {
    }

    /** Whether this is the app's main process (named as its package); a process it cannot find counts as main. */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
