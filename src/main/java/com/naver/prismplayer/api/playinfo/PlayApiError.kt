/*
 * Turns an error code string from the play API into a PrismPlayerException. playApiErrorOf looks
 * the code up in errorMap, which is built on first use, and copies the matched PlayApiError's
 * error code and string resource into the exception. A code with no entry falls back to
 * UNKNOWN_ERROR. The message is always the raw code followed by the name getErrorName returns for
 * the chosen error code, and the caller's message is passed on as errorString.
 */
package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.PlayerDefaults
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.getErrorName

/**
 * Fallback for any code not in errorMap, including an empty one. It uses PlayApiError's default
 * message.
 */
private val UNKNOWN_ERROR = PlayApiError(ErrorCode.PlayerCodes.Play.unknown)

/**
 * Example: "no_video" finds the NO_VIDEO entry under the case-insensitive order, so it gives the
 * noVideo code and the message "no_video: " plus that code's name. "FOO" finds nothing, so it
 * gives the unknown code and "FOO: " plus the unknown code's name. A null message is passed
 * through as is.
 */
fun playApiErrorOf(code: String, message: String? = null) =
    errorMap[code]?.let {
        // Both branches build the exception the same way. They differ only in which PlayApiError
        // supplies the code and the string resource.
        PrismPlayerException(it.errorCode,
            "$code: ${getErrorName(it.errorCode)}",
            errorStringRes = it.errorStringRes,
            errorString = message)
    }
        ?: PrismPlayerException(UNKNOWN_ERROR.errorCode,
            "$code: ${getErrorName(UNKNOWN_ERROR.errorCode)}",
            errorStringRes = UNKNOWN_ERROR.errorStringRes,
            errorString = message)

// Keys are matched case-insensitively.
private val errorMap: Map<String, PlayApiError> by lazy {
    // An explicit "UNKNOWN_ERROR" code maps to the same object as the fallback, so it and any
    // unmatched code produce the same kind of exception. The map is built once by lazy, on the
    // first call to playApiErrorOf.
    val PlayApi = ErrorCode.PlayerCodes.Play
    // Keys that differ only in case would collide, and the later entry wins. Entries without a
    // second argument keep PlayApiError's default message. NO_PREVIEW_VIDEOID and
    // NO_PREVIEW_VIDEO both map to noPreviewVideo.
    val map = sortedMapOf(
        String.CASE_INSENSITIVE_ORDER,
        "UNKNOWN_ERROR" to UNKNOWN_ERROR,
        "INVALID_VIDEOID" to PlayApiError(PlayApi.invalidVideoId, PlayerDefaults.DefaultValues.INVALID_REQUEST),
        "INVALID_PLAYAUTH" to PlayApiError(PlayApi.invalidPlayAuth, PlayerDefaults.DefaultValues.INVALID_PLAY_AUTH),
        "INVALID_KEY" to PlayApiError(PlayApi.invalidKey, PlayerDefaults.DefaultValues.INVALID_REQUEST),
        "INVALID_PARAM" to PlayApiError(PlayApi.invalidParam, PlayerDefaults.DefaultValues.INVALID_REQUEST),
        "EXPIRED_KEY" to PlayApiError(PlayApi.expiredKey, PlayerDefaults.DefaultValues.EXPIRED_KEY),
        "NO_SERVICE" to PlayApiError(PlayApi.noService, PlayerDefaults.DefaultValues.NO_SERVICE),
        "NO_VIDEO" to PlayApiError(PlayApi.noVideo, PlayerDefaults.DefaultValues.INVALID_REQUEST),
        "DELETED_VIDEO" to PlayApiError(PlayApi.deletedVideo, PlayerDefaults.DefaultValues.DELETED_VIDEO),
        "NO_ENCODED_VIDEO" to PlayApiError(PlayApi.noEncodedVideo),
        "NO_PREVIEW_VIDEOID" to PlayApiError(PlayApi.noPreviewVideoId),
        "NO_PREVIEW_VIDEO" to PlayApiError(PlayApi.noPreviewVideoId),
        "NOT_SATISFIED_AGE_RATE" to PlayApiError(PlayApi.notSatisfiedAgeRate, PlayerDefaults.DefaultValues.NOT_SATISFIED_AGE_RATE),
        "MUSIC_AUTH_ERROR" to PlayApiError(PlayApi.musicAuthError),
        "DRM_EXPIRED_DATA" to PlayApiError(PlayApi.drmExpiredData),
        "DRM_ERROR" to PlayApiError(PlayApi.drmError),
        "VIOLATE_PRINCIPLE" to PlayApiError(PlayApi.violatePrinciple),
        "SUSPEND_POST_DEFAMATION" to PlayApiError(PlayApi.suspendPostDefamation, PlayerDefaults.DefaultValues.SUSPENDED_POST),
        "SUSPEND_POST_INFRINGECOPYRIGHT" to PlayApiError(PlayApi.suspendPostInfringeCopyright, PlayerDefaults.DefaultValues.SUSPENDED_POST),
        "MONITORING_INFRINGECOPYRIGHT" to PlayApiError(PlayApi.monitoringInfringeCopyright),
        "MONITORING_COMMON" to PlayApiError(PlayApi.monitoringCommon),
        "MONITORING_COMMON_X_EYE_FILTER" to PlayApiError(PlayApi.monitoringXEye),
        "SUSPEND_POST_BY_REQUEST_OF_PROVIDER" to PlayApiError(PlayApi.suspendPostByRequestOfProvider, PlayerDefaults.DefaultValues.SUSPENDED_POST),
        "NOW_ENCODING" to PlayApiError(PlayApi.nowEncoding, PlayerDefaults.DefaultValues.NOW_ENCODING),
        "DELETED_ILLEGAL_FROM_KCC" to PlayApiError(PlayApi.violateKccRule, PlayerDefaults.DefaultValues.DELETED_ILLEGAL_FROM_KCC),
        "SUSPEND_POST_DELETE" to PlayApiError(PlayApi.suspendPostDelete),
        "SUSPEND_POST_BY_KCC_INSPECTION" to PlayApiError(PlayApi.suspendPostByKccInspection),
        "SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT" to PlayApiError(PlayApi.suspendPostByRequestOfCopyright)
    )
    // sortedMapOf returns a TreeMap ordered by the given comparator, so each lookup runs through
    // the case-insensitive comparison. The map is exposed as a read-only Map, and in this file it
    // is filled only here.
    map
}
