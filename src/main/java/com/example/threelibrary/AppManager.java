/*
 * One shared stack of open activities whose top is the current one; currentActivity returns null
 * when the stack is empty.
 */
package com.example.threelibrary;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities, kept by BaseActivity.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each activity in the stack once and moves a re-added one to the
        // top.
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.lastElement();
    }
}
