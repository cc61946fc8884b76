package com.naver.prismplayer.player.audio;

import java.util.Set;

import v30.h_2;

public final class AudioProcessorChains {
    @h_2
    public static final AudioProcessorChain createChain(@h_2 AudioEffect.Factory[] factories, @h_2 Set<? extends AudioTrack2> audioTrack) {
        if (factories == null || factories.length == 0) {
            return null;
        }
        AudioEffect.Factory[] factoryArr = factories;
        Set<? extends AudioTrack2> set = audioTrack;
        return new DefaultAudioProcessorChain(factoryArr, set);
    }

    /**
     * Bit 1 of i means the track set was omitted; it becomes null.
     */
    public static AudioProcessorChain createChain$default(AudioEffect.Factory[] factoryArr, Set set, int i, Object obj) {
        if ((i & 2) != 0) {
            set = null;
        }
        return createChain(factoryArr, set);
    }
}
