package com.naver.prismplayer.player.audio;

import com.naver.prismplayer.utils.Extensions;

import kotlin.text.StringsKt__StringsKt;

import v30.g_2;
import v30.h_2;

public final class AudioPathUtils {
    @g_2
    public static final String ACHM_DIR = "/ACHM/";
    @g_2
    public static final String BINAURAL_MODE = "BINAURAL";
    @g_2
    public static final String DOWNMIX_MODE = "DOWNMIX";
    @g_2
    public static final AudioPathUtils INSTANCE = new AudioPathUtils();
    @g_2
    public static final String SEPARATOR = "/";

    @h_2
    public final String normalizeName(@h_2 String name) {
        if (name == null) {
            return null;
        }
        String lastPart = StringsKt__StringsKt.o5(name, "/", "");
        if (lastPart == null) {
            return null;
        }
        String emptyToNull = Extensions.emptyToNull(lastPart);
        return emptyToNull;
    }
}
