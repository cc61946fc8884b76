/*
 * Holds audio path constants and reduces a path to its last segment.
 */
package com.naver.prismplayer.player.audio;

import com.naver.prismplayer.utils.Extensions;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioPathUtils {
    @NotNull
    public static final String ACHM_DIR = "/ACHM/";
    @NotNull
    public static final String BINAURAL_MODE = "BINAURAL";
    @NotNull
    public static final String DOWNMIX_MODE = "DOWNMIX";
    @NotNull
    public static final AudioPathUtils INSTANCE = new AudioPathUtils();
    @NotNull
    public static final String SEPARATOR = "/";

    @Nullable
    public final String normalizeName(@Nullable String name) {
        // Null input returns null.
        if (name == null) {
            return null;
        }
        // Because the fallback is empty, a name without '/' yields ""; for example,
        // "/ACHM/BINAURAL" gives "BINAURAL" and "/ACHM/" gives "", which then goes through
        // emptyToNull.
        String lastPart = StringsKt.substringAfterLast(name, "/", "");
        if (lastPart == null) {
            return null;
        }
        String emptyToNull = Extensions.emptyToNull(lastPart);
        return emptyToNull;
    }
}
