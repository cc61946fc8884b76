/*
 * Shared, mutable map from priority values to names; getNames returns that same instance, and
 * entries keep their insertion order.
 */
package com.naver.prismplayer.player;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class PriorityNameRegistry {
    @NotNull
    public static final Map<Integer, String> names = new LinkedHashMap<>();

    @NotNull
    public static final Map<Integer, String> getNames() {
        return names;
    }
}
