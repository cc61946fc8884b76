package com.naver.prismplayer.player;

import java.util.LinkedHashMap;
import java.util.Map;

import v30.g_2;

public final class PriorityNameRegistry {
    /**
     * Insertion-ordered, mutable and shared; describe looks up custom priority names here.
     */
    @g_2
    public static final Map<Integer, String> names = new LinkedHashMap<>();

    @g_2
    public static final Map<Integer, String> getNames() {
        return names;
    }
}
