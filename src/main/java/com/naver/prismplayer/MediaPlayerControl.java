/*
 * Combines mute control and surface rendering into one player interface.
 */
package com.naver.prismplayer;

public interface MediaPlayerControl extends MuteControl, PlayerView {
}
