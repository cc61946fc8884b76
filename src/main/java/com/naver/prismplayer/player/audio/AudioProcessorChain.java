/*
 * Contract for an audio effect chain: it exposes its processors, accepts effect params and an
 * enabled flag, and holds a Looper and two listeners, one for PlayerEvent2 and one for
 * PlayerEvent, each with a getter and a setter.
 */
package com.naver.prismplayer.player.audio;

import android.os.Looper;

import com.naver.prismplayer.player.PlayerEvent;
import com.naver.prismplayer.player.PlayerEvent2;

import kotlin.jvm.functions.Function1;

import java.util.Set;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AudioProcessorChain {

    @NotNull
    AudioEffect[] getProcessors();

    void setFormats(@Nullable Set<? extends AudioEffectParams> set);

    void setEnabled(boolean enabled);

    void setLooper(@Nullable Looper looper);

    @Nullable
    Looper getLooper();

    void setEventListener(@Nullable Function1<? super PlayerEvent2, Unit> eventListener);

    @Nullable
    Function1<PlayerEvent2, Unit> getEventListener();

    void setPlayerListener(@Nullable Function1<? super PlayerEvent, Unit> playerListener);

    @Nullable
    Function1<PlayerEvent, Unit> getPlayerListener();
}
