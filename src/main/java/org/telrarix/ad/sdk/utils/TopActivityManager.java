/*
 * Tracks the app's activities through lifecycle callbacks, so code without an Activity reference
 * can find the one in front. Creation pushes an activity onto a stack and destruction removes it,
 * while resume and pause set and clear a separate top reference. Lookups use that reference while
 * it is still live. Otherwise they scan the stack from the newest entry for an activity that is
 * neither finishing nor destroyed. Initialization happens once, either from init or lazily from
 * tryInit with any Context.
 */
package org.telrarix.ad.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Stack;

/**
 * 一个用于获取当前顶层Activity的全局管理器。
 * 它会自动监听Activity的生命周期来维护一个栈结构。
 */
public class TopActivityManager {

    private static final String TAG = "TopActivityManager";

    private TopActivityManager() {
    }

    // 使用栈来维护Activity，栈顶即为最新的Activity
    private static final Stack<Activity> sActivityStack = new Stack<>();
    // 提供对栈顶Activity的快速访问
    private static volatile Activity sTopActivity;

    private static Application sApplication;
    /**
     * Set only after the callbacks are registered; from then on every init or tryInit call returns
     * early.
     */
    private static boolean isInitialized = false;


    /**
     * 在Application启动时初始化，只会执行一次。
     * @param application Your Application instance.
     */
    public static void init(Application application) {
        if (isInitialized) {
            return;
        }
        sApplication = application;

        // 注册Activity生命周期回调
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // The stack follows creation order, so its newest entry is the most recently created
            // activity, which need not be the resumed one.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 当Activity创建时，压入栈中
                sActivityStack.push(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 当Activity变为用户可见并可交互时，它就是顶层Activity
                sTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // 当另一个Activity覆盖了这个Activity，我们就清空顶层引用
                if (sTopActivity == activity) {
                    // Between one activity pausing and the next resuming, the reference is null,
                    // so getTopActivity falls back to the stack scan during that gap.
                    sTopActivity = null;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // 当Activity销毁时，从栈中移除
                sActivityStack.remove(activity);
                // 如果销毁的是当前顶层Activity，也清空引用
                if (sTopActivity == activity) {
                    sTopActivity = null;
                }
            }

            // 以下回调在此场景下不需要处理
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });

        isInitialized = true;
        LogUtils.d(TAG, "TopActivityManager initialized.");
    }

    /**
     * 一个“懒加载”式的初始化方法。
     * 它可以被安全地多次调用，但只会执行一次初始化。
     * @param context 任何一个可靠的Context。
     */
    public static void tryInit(Context context) {
        if (isInitialized || context == null) {
            return;
        }

        // 从传入的Context中获取Application实例
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            init((Application) appContext);
            // 由于我们刚刚初始化，这个Context很可能就是当前的顶层Activity
            // 我们可以提前填充一下，以处理初始化后第一次调用getTopActivity的情况
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // This activity was created before the callbacks were registered, so it is
                    // pushed by hand; otherwise it would be missing from the stack.
                    sActivityStack.push(activity);
                    sTopActivity = activity;
                }
            }
        }
    }

    /**
     * 获取当前顶层的Activity实例。
     *
     * @return 当前的顶层Activity，如果没有Activity或未初始化，则为null。
     */
    public static Activity getTopActivity() {
        // Returns null early only when the manager is uninitialized and nothing was seeded; once
        // initialized, the stack scan still runs.
        if (!isInitialized && sTopActivity == null) {
            return null;
        }

        // 如果sTopActivity不为空，并且它不是正在销毁的，就直接返回
        if (sTopActivity != null && !sTopActivity.isFinishing() && !sTopActivity.isDestroyed()) {
            return sTopActivity;
        }

        // Holding the stack's own monitor blocks the callbacks' push and remove, which lock the
        // same Vector, so size and get stay consistent during the walk.
        synchronized (sActivityStack) {
            // 如果sTopActivity已经失效，从后往前遍历栈，找到第一个有效的Activity
            for (int i = sActivityStack.size() - 1; i >= 0; i--) {
                Activity activity = sActivityStack.get(i);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * 获取栈中的第二个（有效的）Activity。
     * “第二个”指的是从顶部数起，排除最顶层Activity后，下面的第一个Activity。
     *
     * @return 如果存在，则为第二个有效的Activity实例；否则为null。
     */
    public static Activity getSecondActivity() {
        if (!isInitialized) {
            return null;
        }

        synchronized (sActivityStack) {
            // For example, with a stack of A, B, C from oldest and C finishing, B counts as 1 and
            // A as 2, so A is returned.
            int validCount = 0; // 计数器，用于找到第N个有效的Activity

            // 从栈顶开始反向遍历
            for (int i = sActivityStack.size() - 1; i >= 0; i--) {
                Activity activity = sActivityStack.get(i);

                // 跳过无效的Activity
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    continue;
                }

                // 找到一个有效的Activity
                validCount++;

                // 如果这是第二个有效的Activity，就返回它
                if (validCount == 2) {
                    return activity;
                }
            }
        }

        // 遍历完整个栈，没有找到第二个有效的Activity
        return null;
    }

    /**
     * 获取当前顶层Activity，如果不存在，则返回传入的后备Context。
     */
    public static Context getTopActivityOrFallback(Context fallbackContext) {
        // Runs tryInit first, so a call made before any init still registers the callbacks and
        // seeds the fallback if it is a live Activity.
        tryInit(fallbackContext);
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            return topActivity;
        }
        if (fallbackContext instanceof Activity) {
            Activity activity = (Activity) fallbackContext;
            if (!activity.isFinishing()) {
                activity.isDestroyed();
            }
        }
        // The fallback is returned as given, even when it is a finishing Activity or null.
        return fallbackContext;
    }
}
