/*
 * Maps role names to resource ids of this package's R, grouped by kind in nested objects, so a
 * caller writes for example WTvResources.Icons.icPlay. Ids of one kind sit in several groups:
 * drawables in Drawables, Icons and drawable, strings in Strings, strings and string. A caller
 * must therefore use the group that declares the name. Each nested object reads its ids when it is
 * first accessed.
 */
package co.valmetro.tv.evlera.ui

/** The resources that the TV screens name by role (ids of this module's R). */
object WTvResources {
    object Drawables {
        val BadgeLocked = R.drawable.tv_badge_locked
        val BadgeUnlocked = R.drawable.tv_badge_unlocked
        val autoPlayForeground = R.drawable.tv_auto_play_foreground
        val membershipBadge = R.drawable.tv_membership_badge
    }

    object Icons {
        val icChat = R.drawable.tv_ic_chat
        val icLike = R.drawable.tv_ic_like
        val icPlay = R.drawable.tv_ic_play
    }

    object Strings {
        val members = R.string.tv_members
        val scheduledLiveStart = R.string.tv_scheduled_live_start
    }

    object strings {
        val firstButton = R.string.tv_popup_first_button
    }

    object drawable {
        val dim_default = R.drawable.tv_dim_default
        val loading = R.drawable.tv_loading
        val thumbnail_focus = R.drawable.tv_thumbnail_focus
        val thumbnail_focus_locked = R.drawable.tv_thumbnail_focus_locked
    }

    object string {
        val common_710_cancel = R.string.tv_common_710_cancel
        val common_710_confirm = R.string.tv_common_710_confirm
        val common_710_message = R.string.tv_common_710_message
        val common_error_message = R.string.tv_common_error_message
        val continueWatching = R.string.tv_continue_watching
        val digiCodeHistory = R.string.tv_digi_code_history
        val purchaseHistory = R.string.tv_purchase_history
    }
}
