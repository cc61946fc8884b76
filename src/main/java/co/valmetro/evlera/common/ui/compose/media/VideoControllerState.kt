/*
 * Four states a video controller can be in, including NONE.
 */
package co.valmetro.evlera.common.ui.compose.media

enum class VideoControllerState {
    NONE,
    PLAY,
    PAUSE,
    REPLAY
}
