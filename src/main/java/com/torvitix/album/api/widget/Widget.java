/*
 * Holds the picker's look as three fixed ints that can only be made through a Builder. The factory
 * method chosen fixes the style, and the colours are whatever the builder was given, 0 when never
 * set.
 */
package com.torvitix.album.api.widget;

import android.content.Context;

/**
 * Look of the album picker: dark or light style and the bar colours.
 */
public class Widget {

    public static final int STYLE_LIGHT = 1;
    public static final int STYLE_DARK = 2;

    private final int uiStyle;
    private final int statusBarColor;
    private final int toolBarColor;

    /**
     * Copies the builder's values, so later builder calls don't change a Widget already built.
     */
    private Widget(Builder builder) {
        this.uiStyle = builder.uiStyle;
        this.statusBarColor = builder.statusBarColor;
        this.toolBarColor = builder.toolBarColor;
    }

    public static Builder newDarkBuilder(Context context) {
        return new Builder(STYLE_DARK);
    }

    public static Builder newLightBuilder(Context context) {
        return new Builder(STYLE_LIGHT);
    }

    public int getUiStyle() {
        return uiStyle;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getToolBarColor() {
        return toolBarColor;
    }

    public static class Builder {
        private final int uiStyle;
        private int statusBarColor;
        private int toolBarColor;

        private Builder(int uiStyle) {
            this.uiStyle = uiStyle;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder toolBarColor(int color) {
            this.toolBarColor = color;
            return this;
        }

        /**
         * Each call makes a new Widget from the current values, so one builder can be changed and
         * built again.
         */
        public Widget build() {
            return new Widget(this);
        }
    }
}
