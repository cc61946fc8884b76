/*
 * Shared constants: a local broadcast action and its extra, description length bounds, preference
 * keys for review-list timestamps, a preview duration limit and two key constants.
 */
package com.navercorp.vlogcommon

object VlogCommonConstants {
    const val VLOG_ACTION_LOCAL_BROADCAST = "com.navercorp.vlogcommon.broadcast"
    const val VLOG_EXTRA_USER_INFO_CHANGED = "userInfoChanged"
    const val VLOG_DESCRIPTION_MIN_LENGTH = 10
    const val VLOG_DESCRIPTION_MAX_LENGTH = 300
    const val VLOG_NEW_SHOPPING_REVIEWABLE_LIST_DATETIME = "vlog_new_reviewable_datetime"
    const val VLOG_NEW_PLACE_REVIEWABLE_LIST_DATETIME = "vlog_new_place_reviewable_datetime"
    const val VLOG_VIBE_PREVIEW_DURATION_LIMIT = 59 * 1000

    const val IMCOMPLETE_DEV_KEY = "YOUR_IMCOMPLETE_DEV_KEY"
    const val IMCOMPLETE_REAL_KEY = "YOUR_IMCOMPLETE_REAL_KEY"
}
