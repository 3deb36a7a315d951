package com.torvitix.base.smartrefresh;

import com.melnefen.wmjx.R;

/**
 * Holds strings of the refresh header and footer under the names the code reads; each is the field of R.
 */
public final class FooterStrings {

    private FooterStrings() {
    }

    public static final int foot_loading = R.string.foot_loading;
    public static final int foot_loading_not_data = R.string.foot_loading_not_data;
    public static final int foot_pull_to_load = R.string.foot_pull_to_load;
    public static final int hours_ago = R.string.hours_ago;
    public static final int just_now = R.string.just_now;
    public static final int minutes_ago = R.string.minutes_ago;
    public static final int refreshing = R.string.refreshing;
}
