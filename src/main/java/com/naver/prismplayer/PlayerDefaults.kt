/*
 * Holds Android string resource IDs for the player's error messages in the nested DefaultValues
 * object. Each property is an Int ID from R.string and needs a Context to turn into text.
 */
package com.naver.prismplayer

/**
 * The player's default values: the messages shown for the play API's error codes.
 */
object PlayerDefaults {
    object DefaultValues {
        val DEFAULT_VALUE = R.string.error_message_default
        val INVALID_REQUEST = R.string.error_invalid_request
        val INVALID_PLAY_AUTH = R.string.error_invalid_play_auth
        val EXPIRED_KEY = R.string.error_expired_key
        val NO_SERVICE = R.string.error_no_service
        val DELETED_VIDEO = R.string.error_deleted_video
        val NOT_SATISFIED_AGE_RATE = R.string.error_not_satisfied_age_rate
        val SUSPENDED_POST = R.string.error_suspended_post
        val NOW_ENCODING = R.string.error_now_encoding
        val DELETED_ILLEGAL_FROM_KCC = R.string.error_deleted_illegal_from_kcc
    }
}
