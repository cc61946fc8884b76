package com.naver.prismplayer;

/**
 * 뮤트 등의 조작이 필요한 인터페이스입니다.
 */
public interface MuteControl extends MediaSource {

    boolean isMuted();

    /**
     * Passing true mutes the source; false unmutes it.
     */
    void setMuted(boolean mute);
}
