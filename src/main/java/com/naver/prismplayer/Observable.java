package com.naver.prismplayer;

/**
 * Marker interface.
 */
public interface Observable {
}
