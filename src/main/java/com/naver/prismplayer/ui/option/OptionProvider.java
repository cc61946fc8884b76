package com.naver.prismplayer.ui.option;

import android.content.Context;

import com.naver.prismplayer.MediaText;
import com.naver.prismplayer.player.quality.VideoQuality2;

import v30.g_2;
import v30.h_2;

/**
 * Builds OptionDisplayName entries from an index, a raw value, a video quality or a text track,
 * each with a Context.
 */
public interface OptionProvider {
    @g_2
    OptionDisplayName createByIndex(@g_2 Context context, int index);

    @g_2
    OptionDisplayName createDefault(@g_2 Context context, int value);

    @g_2
    OptionDisplayName createForQuality(@g_2 Context context, @h_2 VideoQuality2 videoQuality2);

    @g_2
    OptionDisplayName createForTrack(@g_2 Context context, @h_2 MediaText mediaText);

    @g_2
    OptionConstants INSTANCE = OptionConstants.INSTANCE;

    /**
     * Same value as OptionConstants.tag; keep both copies equal.
     */
    @g_2
    String tag = "1\ubc30";

    final class OptionConstants {
        public static final OptionConstants INSTANCE = new OptionConstants();

        @g_2
        public static final String tag = "1\ubc30";
    }

}
