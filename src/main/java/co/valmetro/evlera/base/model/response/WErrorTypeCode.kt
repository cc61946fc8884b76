/*
 * Lists the known full error codes, each spelled exactly as received in errorCode, because lookup
 * compares the enum name directly. Renaming an entry changes which incoming codes it matches.
 */
package co.valmetro.evlera.base.model.response

enum class WErrorTypeCode {
    account_401, // session expired
    wam_429,
    common_400,
    common_403,
    common_404,
    common_423,
    common_500,
    common_700,
    common_701,
    common_702,
    common_703,
    common_704,
    common_707,
    common_710,
    common_711,
    common_712,
    common_750,
    common_751,
    common_800,
    post_700,
    comment_701,
    report_700,
    report_701,
    report_702,
    common_1000,
    common_1001,

    // video
    video_403,
    video_404,
    video_406,
    video_407,
    video_408,
    video_410,

    inapp_700,

    // dm
    dm_4001,
    dm_4002,
    dm_4003,
    dm_4004,
    dm_4007,
    dm_4008,

    cphoto_700,

    // fallback when no name matches
    unknown;

    companion object {
        @JvmStatic
        fun findErrorTypeCode(errorCode: String): WErrorTypeCode {
            // The match is case-sensitive on the name: "wam_429" gives wam_429, while "WAM_429" or
            // an unlisted code gives unknown.
            return values().find { it.name == errorCode } ?: unknown
        }
    }
}
