/*
 * Common base of the playback exceptions in this package. Its four constructors mirror Exception's
 * message and cause variants.
 */
package co.valmetro.evlera.player.exceptions

open class PlaybackException : Exception {
    constructor()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
