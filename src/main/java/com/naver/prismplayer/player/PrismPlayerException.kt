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
import com.naver.prismplayer.hostApplication
import java.io.IOException
import java.security.InvalidParameterException

class PrismPlayerException : Exception {
    var reported = false

    /**
     * Mutable so that factory callers can attach key/value context after the exception is created.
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
        // This legacy path maps each ErrorType to one fixed code and is the only path that keeps
        // preferredErrorCode. The other constructor always sets errorType to UNKNOWN.
        this.code = when (type) {
            ErrorType.LOAD -> ErrorCode.AdCodes.LoadCodes.UNSPECIFIED
            ErrorType.PLAYER -> ErrorCode.AdCodes.UNSPECIFIED
            ErrorType.AD -> ErrorCode.ScreenCodes.UNSPECIFIED
            ErrorType.DEV -> ErrorCode.DevCodes.ILLEGAL_STATE
            ErrorType.LIVE -> ErrorCode.StateCodes.UNSPECIFIED
            ErrorType.UNKNOWN -> ErrorCode.DevCodes.UNKNOWN
        }
        this.errorType = type
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = preferredErrorCode
    }

    internal constructor(
        code: ErrorCode,
        message: String? = null,
        cause: Throwable? = null,
        @StringRes errorStringRes: Int = R.string.error_default,
        errorString: String? = null,
        extras: List<Pair<String, Any?>> = emptyList()
    ) : super(message, cause) {
        // An UNKNOWN code is refined from the cause's type. This works inside the constructor
        // because super(message, cause) has already set the cause. Any other code is kept as
        // given.
        this.code = if (code == ErrorCode.DevCodes.UNKNOWN) resolveErrorCode() else code
        this.errorType = ErrorType.UNKNOWN
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = null
        this.extras.addAll(extras)
    }

    /**
     * Only the direct cause is inspected, not the rest of the chain. A null cause or an unmatched
     * type leaves the code as DevCodes.UNKNOWN.
     */
    private fun resolveErrorCode(): ErrorCode = when (cause) {
        is IllegalStateException -> ErrorCode.DevCodes.ILLEGAL_STATE
        is IllegalArgumentException -> ErrorCode.DevCodes.ILLEGAL_ARGUMENT
        is IOException -> ErrorCode.TrackCodes.UNSPECIFIED
        else -> ErrorCode.DevCodes.UNKNOWN
    }

    @StringRes
    internal val errorStringRes: Int

    internal val errorString: String?

    @Deprecated("'code' 로 대체")
    internal val preferredErrorCode: String?

    fun report(prismPlayer: PrismPlayer, tag: String) {
        // Reporting is once per instance, so an exception passed up through several layers
        // registers only one ErrorRecord. The flag is set before the message is built.
        if (reported) return
        reported = true

        val errors = getCauseChain(this)
        // Header lines first, then one block per throwable in the chain, holding its class name,
        // its message if non-null and its stack trace, each block opened by "----".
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
        PlaybackRecord.ErrorRecord(prismPlayer, toErrorTag(this), errorMessage, tag).register()
    }

    override fun toString(): String {
        return "${javaClass.simpleName}('$codeString') `$message`"
    }

    /**
     * The numeric value of the code as text, used both in the report header and in toString().
     */
    val codeString: String
        get() = code.value.toString()

    /**
     * An explicit errorString wins. The string resource is looked up only when errorString is
     * null.
     */
    val displayMessage: String
        get() = errorString ?: hostApplication.getString(errorStringRes)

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
        fun createAd(message: String, cause: Throwable? = null): PrismPlayerException {
            return ErrorCode.ScreenCodes.UNSPECIFIED.toException(
                message = message,
                cause = cause,
            )
        }

        @JvmStatic
        @Deprecated("'ErrorCode.toException()' 사용.")
        fun createLive(cause: Throwable): PrismPlayerException {
            // An existing PrismPlayerException is returned unchanged rather than wrapped again, so
            // its original code survives.
            if (cause is PrismPlayerException) {
                return cause
            }

            // Fallback text for causes that carry no message.
            var message: String = cause.message ?: "LIVE error"
            val errorCode: ErrorCode
            var errorStringRes: Int = R.string.error_default
            if (cause is HttpException) {
                errorCode = ErrorCode.StateCodes.UNSPECIFIED
                // HTTP failures replace the cause's message with the status and message, and
                // switch the user-facing string to the network error.
                message = "HTTP ${cause.code} ${cause.message}"
                errorStringRes = R.string.error_network
            } else {
                errorCode = when (cause) {
                    is BehindLiveWindowException -> ErrorCode.StateCodes.BEHIND_LIVE_WINDOW
                    else -> ErrorCode.StateCodes.UNSPECIFIED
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
            extrasBuilder: (MutableList<Pair<String, Any?>>) -> Unit = {}
        ): PrismPlayerException {
            // An existing PrismPlayerException is returned as is, keeping its code and message.
            // The builder still appends to its extras, so calling this twice on the same instance
            // adds the entries twice.
            if (cause is PrismPlayerException) {
                extrasBuilder(cause.extras)
                return cause
            }
            var message: String = cause.message ?: "load error"
            var errorStringRes = R.string.error_default
            val errorCode: ErrorCode = when (cause) {
                is HttpException -> {
                    errorStringRes = R.string.error_network
                    message = "HTTP ${cause.code} ${cause.message}"
                    ErrorCode.TrackCodes.BAD_HTTP_STATUS
                }
                is UnsupportedOperationException -> {
                    ErrorCode.AdCodes.LoadCodes.UNSUPPORTED
                }
                is InvalidParameterException -> {
                    ErrorCode.AdCodes.LoadCodes.INVALID_PARAMETER
                }
                else -> {
                    ErrorCode.AdCodes.LoadCodes.UNSPECIFIED
                }
            }
            return errorCode.toException(
                message = message,
                cause = cause,
                errorStringRes = errorStringRes
            ).also {
                // Extras are added after construction, so the builder sees the list of the new
                // instance.
                extrasBuilder(it.extras)
            }
        }

        @JvmStatic
        @Deprecated("'ErrorCode.toException()' 사용.")
        fun createForPlayback(cause: Throwable): PrismPlayerException {
            // Without a PlaybackException, the code comes from the first ExoPlaybackException in
            // the cause chain, if there is one.
            val playbackException = findCause(cause) { it is PlaybackException }
            if (playbackException == null) {
                val exoPlaybackException = findExoPlaybackException(cause)
                val error = exoPlaybackException?.cause
                // Only the immediate cause of the ExoPlaybackException is checked for a decoder
                // failure. A decoder failure takes precedence over the type-based mapping below.
                if (error is MediaCodecDecoderException) {
                    return ErrorCode.AdCodes.DecoderCodes.MEDIA_CODEC.toException(
                        message = error.toDetails(),
                        cause = cause,
                        errorStringRes = R.string.error_playback,
                    )
                }
                // When no ExoPlaybackException was found the type is null, which falls through to
                // AdCodes.UNSPECIFIED.
                val errorCode = when (exoPlaybackException?.type) {
                    0 -> ErrorCode.AdCodes.LoadCodes.UNSPECIFIED
                    1 -> ErrorCode.AdCodes.UNSPECIFIED
                    ExoPlaybackException.TYPE_UNEXPECTED -> ErrorCode.AdCodes.UNSPECIFIED
                    ExoPlaybackException.TYPE_REMOTE -> ErrorCode.SeekCodes.REMOTE
                    else -> ErrorCode.AdCodes.UNSPECIFIED
                }
                // Here the whole original throwable is kept as the cause.
                return errorCode.toException(
                    message = cause.message,
                    cause = cause,
                    errorStringRes = R.string.error_playback
                )
            }
            // The predicate above guarantees this type. The cast only narrows it for the accesses
            // below.
            playbackException as PlaybackException

            val errorCode = mapErrorCode(playbackException.errorCode)
            // The PlaybackException found in the chain becomes the cause, not the outer throwable.
            // Any wrappers above it are left out of the chain that report() writes.
            return errorCode.toException(
                message = playbackException.message,
                cause = playbackException,
                errorStringRes = R.string.error_playback
            )
        }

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
            // Codes not listed here fall back to AdCodes.UNSPECIFIED.
            5001 -> ErrorCode.AdCodes.AudioCodes.AUDIO_TRACK_FAILED
            5002 -> ErrorCode.AdCodes.AudioCodes.AUDIO_TRACK_FAILED
            1000 -> ErrorCode.AdCodes.UNSPECIFIED
            1001 -> ErrorCode.SeekCodes.REMOTE
            1002 -> ErrorCode.StateCodes.BEHIND_LIVE_WINDOW
            1003 -> ErrorCode.AdCodes.TIMEOUT
            1004 -> ErrorCode.AdCodes.UNSPECIFIED
            2000 -> ErrorCode.TrackCodes.UNSPECIFIED
            2001 -> ErrorCode.TrackCodes.NETWORK_CONNECTION_FAILED
            2002 -> ErrorCode.TrackCodes.NETWORK_CONNECTION_TIMEOUT
            2003 -> ErrorCode.TrackCodes.INVALID_HTTP_CONTENT_TYPE
            2004 -> ErrorCode.TrackCodes.BAD_HTTP_STATUS
            2005 -> ErrorCode.TrackCodes.FILE_NOT_FOUND
            2006 -> ErrorCode.TrackCodes.NO_PERMISSION
            2007 -> ErrorCode.TrackCodes.CLEARTEXT_NOT_PERMITTED
            2008 -> ErrorCode.TrackCodes.READ_POSITION_OUT_OF_RANGE
            3001 -> ErrorCode.TrackCodes.ParsingCodes.PARSING_FAILED
            3002 -> ErrorCode.TrackCodes.ParsingCodes.PARSING_FAILED
            3003 -> ErrorCode.TrackCodes.ParsingCodes.PARSING_FAILED
            3004 -> ErrorCode.TrackCodes.ParsingCodes.PARSING_FAILED
            4001 -> ErrorCode.AdCodes.DecoderCodes.INIT_FAILED
            4002 -> ErrorCode.AdCodes.DecoderCodes.INIT_FAILED
            4003 -> ErrorCode.AdCodes.DecoderCodes.DECODING_FAILED
            4004 -> ErrorCode.AdCodes.DecoderCodes.FORMAT_UNSUPPORTED
            4005 -> ErrorCode.AdCodes.DecoderCodes.FORMAT_UNSUPPORTED
            6000 -> ErrorCode.EventCodes.UNSPECIFIED
            6001 -> ErrorCode.EventCodes.SCHEME_UNSUPPORTED
            6002 -> ErrorCode.EventCodes.PROVISIONING_FAILED
            6003 -> ErrorCode.EventCodes.CONTENT_ERROR
            6004 -> ErrorCode.EventCodes.LICENSE_ACQUISITION_FAILED
            6005 -> ErrorCode.EventCodes.UNSPECIFIED
            6006 -> ErrorCode.EventCodes.UNSPECIFIED
            6007 -> ErrorCode.EventCodes.UNSPECIFIED
            else -> ErrorCode.AdCodes.UNSPECIFIED
        }
    }
}
