/*
 * A single shared instance, so it carries no per-failure message or cause.
 */
package co.valmetro.evlera.player.exceptions

object PlaybackEmptyException : PlaybackException()
