/*
 * Creates a DefaultAudioProcessorChain from effect factories, or returns null when there are no
 * factories.
 */
package com.naver.prismplayer.player.audio;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class AudioProcessorChains {
    @Nullable
    public static final AudioProcessorChain createChain(@Nullable AudioEffect.Factory[] factories, @Nullable Set<? extends AudioEffectParams> audioTrack) {
        if (factories == null || factories.length == 0) {
            return null;
        }
        AudioEffect.Factory[] factoryArr = factories;
        Set<? extends AudioEffectParams> set = audioTrack;
        return new DefaultAudioProcessorChain(factoryArr, set);
    }

    public static AudioProcessorChain createChain$default(AudioEffect.Factory[] factoryArr, Set set, int i, Object obj) {
        // Bit 1 (value 2) of i marks the set as omitted, so the set is passed as null; the
        // factories have no default.
        if ((i & 2) != 0) {
            set = null;
        }
        return createChain(factoryArr, set);
    }
}
