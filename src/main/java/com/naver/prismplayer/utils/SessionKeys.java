/*
 * Singleton that holds one string constant, SESSION_MODE.
 */
package com.naver.prismplayer.utils;

public final class SessionKeys {

    @org.jetbrains.annotations.NotNull
    public static final SessionKeys INSTANCE = new SessionKeys();

    @org.jetbrains.annotations.NotNull
    public static final String SESSION_MODE = "SM";
}
