package com.app.ui;

import java.lang.reflect.Field;

import app.ui.common.ClickGuard;

/** The repeat-tap guard as a new process has it: no tap on record (tests share its static state). */
public final class TapGuard {
    private TapGuard() {
    }

    public static void reset() {
        try {
            Field last = ClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
