package com.naver.prismplayer.utils;

/**
 * Holds shared key names. Changing SESSION_MODE changes the key every reader uses.
 */
public final class SessionKeys {

    @v30.g_2
    public static final SessionKeys INSTANCE = new SessionKeys();

    @v30.g_2
    public static final String SESSION_MODE = "SM";
}
