/*
 * Declares factories that build an OptionDisplayName from a Context and an index, a plain integer
 * value, a video quality or a text track. Quality and track may be null, so each implementation
 * must also produce a name for the null case.
 */
package com.naver.prismplayer.ui.option;

import android.content.Context;

import com.naver.prismplayer.MediaText;
import com.naver.prismplayer.player.quality.VideoQuality2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OptionProvider {
    @NotNull
    OptionDisplayName createByIndex(@NotNull Context context, int index);

    @NotNull
    OptionDisplayName createDefault(@NotNull Context context, int value);

    @NotNull
    OptionDisplayName createForQuality(@NotNull Context context, @Nullable VideoQuality2 videoQuality2);

    @NotNull
    OptionDisplayName createForTrack(@NotNull Context context, @Nullable MediaText mediaText);

    @NotNull
    OptionConstants INSTANCE = OptionConstants.INSTANCE;

    /**
     * Holds the same string as OptionConstants.tag, so the one value is reachable both from the
     * interface and from the nested class.
     */
    @NotNull
    String tag = "1\ubc30";

    final class OptionConstants {
        public static final OptionConstants INSTANCE = new OptionConstants();

        @NotNull
        public static final String tag = "1\ubc30";
    }

}
