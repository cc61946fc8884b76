/*
 * Playback exception tagged with an integer reason, expected to be one of the REASON_CODE
 * constants. Reason is a source-only marker annotation, so nothing checks the value at compile
 * time or at run time. Each constructor sets reason alongside the usual message and cause
 * variants.
 */
package co.valmetro.evlera.player.exceptions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class SecurityException : PlaybackException {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Reason

    companion object {
        const val REASON_CODE_1 = 1
        const val REASON_CODE_2 = 2
        const val REASON_CODE_3 = 3
        const val REASON_CODE_4 = 4
    }

    @Reason
    val reason: Int

    constructor(@Reason reason: Int) : super() {
        this.reason = reason
    }

    constructor(message: String, @Reason reason: Int) : super(message) {
        this.reason = reason
    }

    constructor(message: String, cause: Throwable, @Reason reason: Int) : super(message, cause) {
        this.reason = reason
    }

    constructor(cause: Throwable, @Reason reason: Int) : super(cause) {
        this.reason = reason
    }
}
