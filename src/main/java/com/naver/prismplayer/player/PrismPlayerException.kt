/*
 * Wraps failures from loading or playback into one exception that carries a player ErrorCode, a
 * user-facing string (as a resource or a literal) and a list of key/value extras. The deprecated
 * companion factories sort an incoming Throwable by its type, or by the numeric code of a
 * PlaybackException found in its cause chain, and then build the result through
 * ErrorCode.toException. report turns the exception and each throwable from getCauseChain into one
 * text record and publishes it. The reported flag stops a second publish from the same instance.
 * displayMessage resolves the user text only when it is read, and prefers the literal string over
 * the resource.
 */
package com.naver.prismplayer.player

import android.util.Log
import androidx.annotation.StringRes
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import com.naver.prismplayer.PlaybackRecord
import com.naver.prismplayer.R
import com.naver.prismplayer.api.HttpException
import com.naver.prismplayer.player.PrismPlayer.Companion.requireInstance
import java.io.IOException
import java.security.InvalidParameterException

class PrismPlayerException : Exception {
    /**
     * Set by report just before it builds the record, so any later report call on the same
     * instance returns at once; it is public and mutable, so outside code can also set or clear
     * it.
     */
    var reported = false

    /**
     * The code-based constructor copies its extras argument into this list, and createForLoad lets
     * callers append to it, even on an instance that already exists.
     */
    val extras: MutableList<Pair<String, Any?>> = mutableListOf()

    val code: ErrorCode

    @Deprecated("'code' 로 대체")
    val errorType: ErrorType

    @Deprecated("[ErrorCode.toException] 사용")
    internal constructor(
        type: ErrorType,
        message: String? = null,
        cause: Throwable? = null,
        @StringRes errorStringRes: Int = R.string.error_default,
        errorString: String? = null,
        preferredErrorCode: String? = null
    ) : super(message, cause) {
        // Each legacy ErrorType maps to a fixed ErrorCode: for example DEV gives
        // ErrorCode.invalidState and UNKNOWN gives ErrorCode.unspecified. Unlike the other
        // constructor, this one never derives a code from the cause.
        this.code = when (type) {
            ErrorType.LOAD -> ErrorCode.AdCodes.Load.unspecified
            ErrorType.PLAYER -> ErrorCode.AdCodes.unspecified
            ErrorType.AD -> ErrorCode.ScreenCodes.unspecified
            ErrorType.DEV -> ErrorCode.invalidState
            ErrorType.LIVE -> ErrorCode.StateCodes.unspecified
            ErrorType.UNKNOWN -> ErrorCode.unspecified
        }
        this.errorType = type
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = preferredErrorCode
    }

    /**
     * Instances built here always have errorType UNKNOWN and preferredErrorCode null.
     */
    internal constructor(
        code: ErrorCode,
        message: String? = null,
        cause: Throwable? = null,
        @StringRes errorStringRes: Int = R.string.error_default,
        errorString: String? = null,
        extras: List<Pair<String, Any?>> = emptyList()
    ) : super(message, cause) {
        // resolveErrorCode reads cause, which super(message, cause) has already set. For example,
        // unspecified with an IOException cause becomes TrackCodes.unspecified. Any code other
        // than unspecified is kept as given.
        this.code = if (code == ErrorCode.unspecified) resolveErrorCode() else code
        this.errorType = ErrorType.UNKNOWN
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = null
        this.extras.addAll(extras)
    }

    /**
     * A null cause, or one that matches none of the three types, leaves the code as
     * ErrorCode.unspecified.
     */
    private fun resolveErrorCode(): ErrorCode = when (cause) {
        is IllegalStateException -> ErrorCode.invalidState
        is IllegalArgumentException -> ErrorCode.invalidArgument
        is IOException -> ErrorCode.TrackCodes.unspecified
        else -> ErrorCode.unspecified
    }

    /**
     * Read by displayMessage only when errorString is null.
     */
    @StringRes
    internal val errorStringRes: Int

    internal val errorString: String?

    @Deprecated("'code' 로 대체")
    internal val preferredErrorCode: String?

    fun report(prismPlayer: PrismPlayer, tag: String) {
        if (reported) return
        reported = true

        // For each throwable in the chain, the record holds a separator line, the class name, the
        // message if there is one, and the stack trace. The code value and its name come first.
        val errors = getCauseChain()
        val errorMessage = buildString {
            append("ErrorCode=$codeString")
            append('\n')
            append("ErrorCodeName=${getErrorName(code)}")
            append('\n')
            for (e in errors) {
                append("----")
                append('\n')
                append(e::class.java.name)
                append('\n')
                e.message?.let {
                    append(it)
                    append('\n')
                }
                append(Log.getStackTraceString(e))
                append('\n')
            }
        }
        // The record is built from the player, the tag from toErrorTag, the text above and the
        // caller's tag, then published.
        PlaybackRecord.ErrorRecord(prismPlayer, toErrorTag(), errorMessage, tag).publish()
    }

    override fun toString(): String {
        // Example: a code value of 1234 and the message "x" give PrismPlayerException('1234') `x`.
        return "${javaClass.simpleName}('$codeString') `$message`"
    }

    val codeString: String
        get() = code.value.toString()

    /**
     * A non-null errorString wins; otherwise the resource is looked up through the application of
     * requireInstance().
     */
    val displayMessage: String
        get() = errorString ?: requireInstance().application.getString(errorStringRes)

    companion object {
        @JvmStatic
        @JvmOverloads
        @Deprecated(
            "'ErrorCode.toException()' 사용.",
            ReplaceWith(
                "ErrorCode.AD_UNSPECIFIED.toException(message = message, cause = cause,)",
                "com.naver.prismplayer.player.PrismPlayerException",
                "com.naver.prismplayer.player.ErrorCode",
            )
        )
        // Every call gives ScreenCodes.unspecified, whatever the cause's type.
        fun createAd(message: String, cause: Throwable? = null): PrismPlayerException {
            return ErrorCode.ScreenCodes.unspecified.toException(
                message = message,
                cause = cause,
            )
        }

        @JvmStatic
        @Deprecated("'ErrorCode.toException()' 사용.")
        fun createLive(cause: Throwable): PrismPlayerException {
            // An existing PrismPlayerException passes through unchanged and keeps its own code.
            if (cause is PrismPlayerException) {
                return cause
            }

            var message: String = cause.message ?: "LIVE error"
            val errorCode: ErrorCode
            var errorStringRes: Int = R.string.error_default
            // Example: an HttpException with code 503 and message "m" gives the message "HTTP 503
            // m", the network string and StateCodes.unspecified. Only BehindLiveWindowException
            // gets a distinct code.
            if (cause is HttpException) {
                errorCode = ErrorCode.StateCodes.unspecified
                message = "HTTP ${cause.code} ${cause.message}"
                errorStringRes = R.string.error_network
            } else {
                errorCode = when (cause) {
                    is BehindLiveWindowException -> ErrorCode.StateCodes.behindLiveWindow
                    else -> ErrorCode.StateCodes.unspecified
                }
            }
            return errorCode.toException(
                message = message,
                cause = cause,
                errorStringRes = errorStringRes,
            )
        }

        @JvmStatic
        @Deprecated("'ErrorCode.toException()' 사용.")
        fun createForLoad(
            cause: Throwable,
            extrasBuilder: MutableList<Pair<String, Any?>>.() -> Unit = {}
        ): PrismPlayerException {
            // An existing instance is returned as it is, but extrasBuilder still runs on its
            // extras, so the caller's context is added to it.
            if (cause is PrismPlayerException) {
                extrasBuilder(cause.extras)
                return cause
            }
            var message: String = cause.message ?: "load error"
            var errorStringRes = R.string.error_default
            // Only the HTTP branch also rewrites the message and switches to the network string;
            // every other cause keeps its own message, or "load error" when that is null.
            val errorCode: ErrorCode = when (cause) {
                is HttpException -> {
                    errorStringRes = R.string.error_network
                    message = "HTTP ${cause.code} ${cause.message}"
                    ErrorCode.TrackCodes.badHttpStatus
                }
                is UnsupportedOperationException -> {
                    ErrorCode.AdCodes.Load.unsupportedSource
                }
                is InvalidParameterException -> {
                    ErrorCode.AdCodes.Load.invalidParams
                }
                else -> {
                    ErrorCode.AdCodes.Load.unspecified
                }
            }
            return errorCode.toException(
                message = message,
                cause = cause,
                errorStringRes = errorStringRes
            ).also {
                // extrasBuilder runs after the exception is built and fills that exception's own
                // extras list.
                extrasBuilder(it.extras)
            }
        }

        @JvmStatic
        @Deprecated("'ErrorCode.toException()' 사용.")
        fun createForPlayback(cause: Throwable): PrismPlayerException {
            // A PlaybackException anywhere in the cause chain takes priority; when one is found,
            // its numeric code drives the mapping further down.
            val playbackException = cause.findCause { it is PlaybackException }
            if (playbackException == null) {
                // With no PlaybackException found, the chain is searched for an
                // ExoPlaybackException, and that exception's direct cause and type decide the
                // code.
                val exoPlaybackException = findExoPlaybackException(cause)
                val error = exoPlaybackException?.cause
                // A decoder failure that is the direct cause gets a decode code, with toDetails()
                // as its message.
                if (error is MediaCodecDecoderException) {
                    return ErrorCode.AdCodes.Decode.unspecified.toException(
                        message = error.toDetails(),
                        cause = cause,
                        errorStringRes = R.string.error_playback,
                    )
                }
                // When no ExoPlaybackException was found the type is null, which falls through to
                // AdCodes.unspecified.
                val errorCode = when (exoPlaybackException?.type) {
                    0 -> ErrorCode.AdCodes.Load.unspecified
                    1 -> ErrorCode.AdCodes.unspecified
                    ExoPlaybackException.TYPE_UNEXPECTED -> ErrorCode.AdCodes.unspecified
                    ExoPlaybackException.TYPE_REMOTE -> ErrorCode.SeekCodes.unspecified
                    else -> ErrorCode.AdCodes.unspecified
                }
                return errorCode.toException(
                    message = cause.message,
                    cause = cause,
                    errorStringRes = R.string.error_playback
                )
            }
            playbackException as PlaybackException

            // The PlaybackException found in the chain, not the throwable passed in, becomes the
            // cause and supplies the message.
            val errorCode = mapErrorCode(playbackException.errorCode)
            return errorCode.toException(
                message = playbackException.message,
                cause = playbackException,
                errorStringRes = R.string.error_playback
            )
        }

        // Follows cause links from the given throwable and returns the first ExoPlaybackException,
        // including the throwable itself, or null once the chain ends.
        private fun findExoPlaybackException(cause: Throwable): ExoPlaybackException? {
            var loop: Throwable? = cause
            while (loop != null) {
                if (loop is ExoPlaybackException) {
                    return loop
                }
                loop = loop.cause
            }
            return null
        }

        // Maps a PlaybackException error code to the player's own ErrorCode.
        private fun mapErrorCode(errCode: Int): ErrorCode = when (errCode) {
            // Codes not listed here fall back to AdCodes.unspecified.
            5001 -> ErrorCode.AdCodes.Renderer.audioRendererFailed
            // Several numeric codes share one target here and in the groups below, so the original
            // code can't be recovered from the ErrorCode alone.
            5002 -> ErrorCode.AdCodes.Renderer.audioRendererFailed
            1000 -> ErrorCode.AdCodes.unspecified
            1001 -> ErrorCode.SeekCodes.unspecified
            1002 -> ErrorCode.StateCodes.behindLiveWindow
            1003 -> ErrorCode.AdCodes.timeout
            1004 -> ErrorCode.AdCodes.unspecified
            2000 -> ErrorCode.TrackCodes.unspecified
            2001 -> ErrorCode.TrackCodes.connectionFailed
            2002 -> ErrorCode.TrackCodes.connectionTimeout
            2003 -> ErrorCode.TrackCodes.invalidResponse
            2004 -> ErrorCode.TrackCodes.badHttpStatus
            2005 -> ErrorCode.TrackCodes.fileNotFound
            2006 -> ErrorCode.TrackCodes.noPermission
            2007 -> ErrorCode.TrackCodes.cleartextNotPermitted
            2008 -> ErrorCode.TrackCodes.outOfRange
            3001 -> ErrorCode.TrackCodes.Container.unspecified
            3002 -> ErrorCode.TrackCodes.Container.unspecified
            3003 -> ErrorCode.TrackCodes.Container.unspecified
            3004 -> ErrorCode.TrackCodes.Container.unspecified
            4001 -> ErrorCode.AdCodes.Decode.initFailed
            4002 -> ErrorCode.AdCodes.Decode.initFailed
            4003 -> ErrorCode.AdCodes.Decode.decodingFailed
            4004 -> ErrorCode.AdCodes.Decode.unsupported
            4005 -> ErrorCode.AdCodes.Decode.unsupported
            6000 -> ErrorCode.EventCodes.unspecified
            6001 -> ErrorCode.EventCodes.unsupported
            6002 -> ErrorCode.EventCodes.provisioningFailed
            6003 -> ErrorCode.EventCodes.contentError
            6004 -> ErrorCode.EventCodes.licenseAcquisitionFailed
            6005 -> ErrorCode.EventCodes.unspecified
            6006 -> ErrorCode.EventCodes.unspecified
            6007 -> ErrorCode.EventCodes.unspecified
            else -> ErrorCode.AdCodes.unspecified
        }
    }
}
