package com.selvenor.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading SDK's open screens, in the order they were created; IBaseActivity adds each screen
 * on create and removes it when it is destroyed.
 */
public class ActivityUtil {

    private static final ActivityUtil INSTANCE = new ActivityUtil();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
