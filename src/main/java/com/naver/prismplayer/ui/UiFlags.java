/*
 * Global switches: enabled is a constant true that cannot change, while debugEnabled is a mutable
 * static that starts true and can be changed at runtime.
 */
package com.naver.prismplayer.ui;

public final class UiFlags {
    public static final boolean enabled = true;

    public static final boolean isEnabled() {
        return enabled;
    }

    public static boolean debugEnabled = true;

    public static final boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static final void setDebugEnabled(boolean debugEnabled) {
        UiFlags.debugEnabled = debugEnabled;
    }
}
