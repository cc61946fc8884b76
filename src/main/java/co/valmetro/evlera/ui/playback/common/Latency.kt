package co.valmetro.evlera.ui.playback.common

/**
 * A live stream's latency as the player reports it (playback.PlaybackState.LatencyState carries it).
 */
data class Latency(val millis: Long = 0L)
