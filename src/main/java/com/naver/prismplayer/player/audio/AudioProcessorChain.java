package com.naver.prismplayer.player.audio;

import android.os.Looper;

import com.naver.prismplayer.player.PlayerEvent;
import com.naver.prismplayer.player.PlayerEvent2;

import fz.l_2;

import java.util.Set;

import kotlin.Unit;

import v30.g_2;
import v30.h_2;

/**
 * Holds audio effect processors with their track formats, an enabled flag, a looper and two
 * listeners, each set independently.
 */
public interface AudioProcessorChain {

    @g_2
    AudioEffect[] getProcessors();

    void setFormats(@h_2 Set<? extends AudioTrack2> set);

    void setEnabled(boolean enabled);

    void setLooper(@h_2 Looper looper);

    @h_2
    Looper getLooper();

    void setEventListener(@h_2 l_2<? super PlayerEvent2, Unit> eventListener);

    @h_2
    l_2<PlayerEvent2, Unit> getEventListener();

    void setPlayerListener(@h_2 l_2<? super PlayerEvent, Unit> playerListener);

    @h_2
    l_2<PlayerEvent, Unit> getPlayerListener();
}
