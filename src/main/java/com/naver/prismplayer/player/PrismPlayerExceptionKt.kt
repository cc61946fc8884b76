/*
 * Collects helpers for reporting player errors: searching a throwable's cause chain, building a
 * PrismPlayerException from an ErrorCode, turning codes into readable names through a lookup table
 * built lazily on first use, shortening exceptions into compact tags, and dumping decoder failure
 * details. toException's default message comes from getErrorName, so creating the first exception
 * with that default builds errorCodes. toErrorTag first skips PrismPlayerException and
 * ExoPlaybackException wrappers, then classifies the first other throwable. toDetails relies on
 * describeCodecInfo for the codec part of its text.
 */
package com.naver.prismplayer.player

import androidx.collection.SparseArrayCompat
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.common.ParserException
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException
import com.naver.prismplayer.R
import com.naver.prismplayer.api.HttpException
import androidx.annotation.StringRes
import io.reactivex.Single
import java.io.IOException

/**
 * True when the receiver or any throwable further down its cause chain satisfies block.
 */
internal fun Throwable.hasCauseMatching(block: (Throwable) -> Boolean) = findCause(block) != null

internal fun Throwable.findCause(block: (Throwable) -> Boolean): Throwable? {
    // Starts at the receiver, so the receiver itself can match, and stops at the first match;
    // returns null when the chain ends with no match.
    var cause: Throwable? = this
    while (cause != null) {
        if (block(cause)) {
            return cause
        }
        cause = cause.cause
    }
    return null
}

/**
 * The last throwable of the cause chain; the receiver itself when it has no cause.
 */
internal val Throwable.rootCause: Throwable
    get() = generateSequence(this) { it.cause }.last()

/**
 * The default message is computed from this code at call time, for example "Api.Play.INVALID_KEY";
 * passing null explicitly leaves the message null instead.
 */
fun ErrorCode.toException(
    message: String? = getErrorName(this),
    cause: Throwable? = null,
    @StringRes
    errorStringRes: Int = R.string.error_message_default,
    errorString: String? = null,
    extras: List<Pair<String, Any?>> = emptyList()
): PrismPlayerException = PrismPlayerException(this, message, cause, errorStringRes, errorString, extras)

/**
 * Wraps the exception in a failed Single; R is free, so it fits whatever result type the calling
 * Rx chain expects.
 */
internal fun <R> PrismPlayerException.toErrorResult(): Single<R> = Single.error(this)

/**
 * Keys each entry by the code's int value; SparseArrayCompat.append is cheapest when keys arrive
 * in ascending order, and an existing key is overwritten, so a later duplicate wins.
 */
private fun SparseArrayCompat<String>.append(code: ErrorCode, name: String) = append(code.value, name)

/**
 * Built once on first access through the default synchronized lazy; 64 is only the initial
 * capacity and the array grows past it.
 */
internal val errorCodes by lazy {
    SparseArrayCompat<String>(64).apply {
        append(ErrorCode.unspecified, "UNSPECIFIED")
        append(ErrorCode.invalidState, "INVALID_STATE")
        append(ErrorCode.invalidArgument, "INVALID_ARGUMENT")

        append(ErrorCode.PlayerCodes.unspecified, "Api.UNSPECIFIED")
        // Within each with block, bare names resolve to that group's codes first, so the same
        // names resolve to different codes in different groups.
        with(ErrorCode.PlayerCodes.Play) {
            append(unknown, "Api.Play.UNKNOWN")
            append(invalidVideoId, "Api.Play.INVALID_VIDEO_ID")
            append(invalidPlayAuth, "Api.Play.INVALID_PLAY_AUTH")
            append(invalidKey, "Api.Play.INVALID_KEY")
            append(invalidParam, "Api.Play.INVALID_PARAM")
            append(expiredKey, "Api.Play.EXPIRED_KEY")
            append(noService, "Api.Play.NO_SERVICE")
            append(noVideo, "Api.Play.NO_VIDEO")
            append(noEncodedVideo, "Api.Play.NO_ENCODED_VIDEO")
            append(deletedVideo, "Api.Play.DELETED_VIDEO")
            append(noPreviewVideoId, "Api.Play.NO_PREVIEW_VIDEO_ID")
            append(notSatisfiedAgeRate, "Api.Play.NOT_SATISFIED_AGE_RATE")
            append(musicAuthError, "Api.Play.MUSIC_AUTH_ERROR")
            append(drmError, "Api.Play.DRM_ERROR")
            append(drmExpiredData, "Api.Play.DRM_EXPIRED_DATA")
            append(violatePrinciple, "Api.Play.VIOLATE_PRINCIPLE")
            append(suspendPostDefamation, "Api.Play.SUSPEND_POST_DEFAMATION")
            append(suspendPostInfringeCopyright, "Api.Play.SUSPEND_POST_INFRINGE_COPYRIGHT")
            append(suspendPostByRequestOfProvider, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_PROVIDER")
            append(monitoringCommon, "Api.Play.MONITORING_COMMON")
            append(monitoringInfringeCopyright, "Api.Play.MONITORING_INFRINGE_COPYRIGHT")
            append(nowEncoding, "Api.Play.NOW_ENCODING")
            append(violateKccRule, "Api.Play.VIOLATE_KCC_RULE")
            append(playApiLoad, "Api.Play.PLAY_API_LOAD")
            append(monitoringXEye, "Api.Play.MONITORING_X_EYE")
            append(suspendPostDelete, "Api.Play.SUSPEND_POST_DELETE")
            append(suspendPostByRequestOfCopyright, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT")
            append(suspendPostByKccInspection, "Api.Play.SUSPEND_POST_BY_KCC_INSPECTION")
        }

        with(ErrorCode.TrackCodes) {
            append(unspecified, "Io.UNSPECIFIED")
            append(connectionFailed, "Io.CONNECTION_FAILED")
            append(connectionTimeout, "Io.CONNECTION_TIMEOUT")
            append(badHttpStatus, "Io.BAD_HTTP_STATUS")
            append(invalidResponse, "Io.INVALID_RESPONSE")
            append(fileNotFound, "Io.FILE_NOT_FOUND")
            append(noPermission, "Io.NO_PERMISSION")
            append(cleartextNotPermitted, "Io.CLEARTEXT_NOT_PERMITTED")
            append(outOfRange, "Io.OUT_OF_RANGE")

            // In this nested block, unspecified resolves to the innermost receiver,
            // ErrorCode.TrackCodes.Text, not to TrackCodes.
            with(ErrorCode.TrackCodes.Text) {
                append(unspecified, "Io.Text.UNSPECIFIED")
                append(jsonSyntax, "Io.Text.JSON_SYNTAX")
            }

            with(ErrorCode.TrackCodes.Container) {
                append(unspecified, "Io.Container.UNSPECIFIED")
            }

            with(ErrorCode.TrackCodes.Dash) {
                append(unspecified, "Io.Dash.UNSPECIFIED")
                append(invalidXml, "Io.Dash.INVALID_XML")
                append(emptyPeriod, "Io.Dash.EMPTY_PERIOD")
            }

            with(ErrorCode.TrackCodes.Hls) {
                append(unspecified, "Io.Hls.UNSPECIFIED")
            }
        }

        with(ErrorCode.StateCodes) {
            append(unspecified, "Live.UNSPECIFIED")
            append(behindLiveWindow, "Live.BEHIND_LIVE_WINDOW")
        }

        with(ErrorCode.EventCodes) {
            append(unspecified, "Drm.UNSPECIFIED")
            append(unsupported, "Drm.UNSUPPORTED")
            append(provisioningFailed, "Drm.PROVISIONING_FAILED")
            append(contentError, "Drm.CONTENT_ERROR")
            append(licenseAcquisitionFailed, "Drm.LICENSE_ACQUISITION_FAILED")
            with(ErrorCode.EventCodes.Ncg) {
                append(unspecified, "Drm.Ncg.UNSPECIFIED")
            }
            with(ErrorCode.EventCodes.Shls) {
                append(unspecified, "Drm.Shls.UNSPECIFIED")
                append(invalidKey, "Drm.Shls.INVALID_KEY")
                append(unauthorized, "Drm.Shls.UNAUTHORIZED")
            }
        }

        with(ErrorCode.AdCodes) {
            append(unspecified, "Player.UNSPECIFIED")
            append(timeout, "Player.TIMEOUT")
            append(expired, "Player.EXPIRED")

            with(ErrorCode.AdCodes.Load) {
                append(unspecified, "Player.Load.UNSPECIFIED")
                append(unsupportedSource, "Player.Load.UNSUPPORTED_SOURCE")
                append(invalidParams, "Player.Load.INVALID_PARAMS")
                append(inKey, "Player.Load.IN_KEY")
            }

            with(ErrorCode.AdCodes.Decode) {
                append(unspecified, "Player.Decode.UNSPECIFIED")
                append(initFailed, "Player.Decode.INIT_FAILED")
                append(decodingFailed, "Player.Decode.DECODING_FAILED")
                append(unsupported, "Player.Decode.UNSUPPORTED")
            }

            with(ErrorCode.AdCodes.Clip) {
                append(unspecified, "Player.Clip.UNSPECIFIED")
                append(notSeekable, "Player.Clip.NOT_SEEKABLE")
                append(startExceedsEnd, "Player.Clip.START_EXCEEDS_END")
            }

            with(ErrorCode.AdCodes.Renderer) {
                append(unspecified, "Player.Renderer.UNSPECIFIED")
                append(audioRendererFailed, "Player.Renderer.AUDIO_RENDERER_FAILED")
            }
        }

        // These two groups register only their unspecified code; any other code in them falls back
        // to the UNKNOWN name in getErrorName.
        append(ErrorCode.SeekCodes.unspecified, "Cast.UNSPECIFIED")
        append(ErrorCode.ScreenCodes.unspecified, "Ad.UNSPECIFIED")
    }
}


/**
 * Reduces a throwable to a short tag for error reports, for example an
 * HttpDataSource.InvalidResponseCodeException with response code 404 becomes "H404".
 */
internal fun Throwable.toErrorTag(): String {
    // Skip player wrapper exceptions; fall back to this one if the chain ends inside them.
    val wrappedThrowable = generateSequence(this) { it.cause }
        .firstOrNull { it !is PrismPlayerException && it !is ExoPlaybackException } ?: this

    // Branch order matters: BehindLiveWindowException, InvalidResponseCodeException and
    // ParserException are all IOExceptions, so they must be tested before the IOException branch
    // or they would all become "IOE".
    return when (wrappedThrowable) {
        is IllegalStateException -> "ISE"
        is BehindLiveWindowException -> "BLWE"
        is HttpException -> "H${wrappedThrowable.code}"
        is HttpDataSource.InvalidResponseCodeException -> "H${wrappedThrowable.responseCode}"
        is UnsupportedOperationException -> "UOE"
        is AudioProcessor.UnhandledAudioFormatException -> "UFE"
        is ParserException -> "PE"
        is IOException -> "IOE"
        is NullPointerException -> "NPE"
        else -> {
            // Names with no dedicated branch fall through here; IllegalArgumentException becomes
            // "IAE", while a class such as OutOfMemoryError, which does not end in Exception, is
            // returned whole.
            val clsName = wrappedThrowable.javaClass.simpleName
            // Abbreviate exception class names to their capital letters.
            if (clsName.endsWith("Exception")) {
                clsName.filter { it.isUpperCase() }
            } else {
                clsName
            }
        }
    }
}

/**
 * Codes missing from the table produce "UNKNOWN(...)" built from the code's own toString, so the
 * lookup never returns null.
 */
internal fun getErrorName(code: ErrorCode): String {
    return errorCodes.get(code.value, "UNKNOWN($code)")
}

/**
 * Builds a multi-line report for logging; missing codec or diagnostic info prints as the text null
 * instead of failing.
 */
internal fun MediaCodecDecoderException.toDetails(): String {
    return StringBuilder().apply {
        append("Decoder failed: ")
        append('\n')
        append("codecInfo: ")
        append(codecInfo?.describeCodecInfo() ?: "null")
        append('\n')
        append("diagnosticInfo: ")
        append(this@toDetails.diagnosticInfo ?: "null")
        append('\n')

        // Only the video decoder subclass carries surface data, so those two lines appear just for
        // video decoding failures.
        if (this@toDetails is MediaCodecVideoDecoderException) {
            append("surfaceIdentityHashCode: ")
            append(this@toDetails.surfaceIdentityHashCode)
            append('\n')
            append("isSurfaceValid: ")
            append(this@toDetails.isSurfaceValid)
            append('\n')
        }
    }.toString()
}

internal fun MediaCodecInfo.describeCodecInfo(): String {
    // Each profile and level is printed in hex, one pair per line in braces, for example profile 8
    // and level 256 give "    {profile: 0x8, level: 0x100}"; the separator closes one brace and
    // opens the next. With no profile levels the prefix and postfix still produce an empty "
    // {}".
    val levels = profileLevels.joinToString(
        separator = "}\n    {",
        prefix = "    {",
        postfix = "}",
        transform = {
            val profileStr = it.profile.toString(16)
            val levelStr = it.level.toString(16)
            "profile: 0x$profileStr, level: 0x$levelStr"
        }
    )
    // Interpolation happens before trimMargin, so the later lines of levels carry no margin
    // character and are kept as they are, including their four-space indent; trimMargin also drops
    // the blank first and last lines.
    return """
    |MediaCodecInfo {
    |  name: $name
    |  mimeType: $mimeType
    |  codecMimeType: $codecMimeType
    |  adaptive: $adaptive
    |  tunneling: $tunneling
    |  secure: $secure
    |  hardwareAccelerated: $hardwareAccelerated
    |  softwareOnly: $softwareOnly
    |  vendor: $vendor
    |  profileLevels: [
    |$levels
    |  ]
    |  maxSupportedInstances: $maxSupportedInstances
    |  isHdr10PlusOutOfBandMetadataSupported: ${isHdr10PlusOutOfBandMetadataSupported()}
    |}
""".trimMargin()
}
