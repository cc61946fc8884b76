/*
 * Playback exception that carries no message, cause or extra data.
 */
package co.valmetro.evlera.player.exceptions

class UnauthorizedBroadcastException : PlaybackException()
