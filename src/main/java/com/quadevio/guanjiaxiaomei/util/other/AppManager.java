/*
 * Tracks open activities in one static stack, which screens add to and remove from themselves.
 * removeActivity(activity, max) caps how many instances of one Activity class stay open by
 * finishing the oldest ones.
 */
package com.quadevio.guanjiaxiaomei.util.other;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 同一界面最多保留 max 个，超出的从最早打开的开始关闭
     */
    public void removeActivity(Activity activity, int max) {
        // Counts every instance of the same class, including activity itself.
        int count = 0;
        for (Activity a : activityStack) {
            if (a.getClass() == activity.getClass()) {
                count++;
            }
        }
        // Walks a copy because activityStack is changed inside the loop; Stack iterates from the
        // bottom, so the oldest instances go first. With max 2 and four instances, the two oldest
        // are finished and activity itself is never finished.
        for (Activity a : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (count <= max) {
                break;
            }
            if (a.getClass() == activity.getClass() && a != activity) {
                activityStack.remove(a);
                a.finish();
                count--;
            }
        }
    }
}
