/*
 * Deep link action for a community notice. The factory builds it from the link's first path
 * segment, and run looks up a community id for the key before asking the navigator for the notice.
 * Dev mode or a null navigator stops it before any lookup.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals

class CommunityNotice(
    val communityKey: String,
    private val noticeId: Long? = null
) : WScheme {

    override fun run(navigator: Navigator?, activity: Activity) {
        // In dev mode only a toast is shown, and no lookup or navigation happens.
        if (AppGlobals.config.isDevMode) {
            AppGlobals.toast.show(
                "Dev Phase does not support to Notice link."
            )
            return
        }

        val context = activity.applicationContext
        navigator?.let {
            launchWithCommunityId(
                context = context,
                communityKey = communityKey,
                onError = { log().error("CommunityNotice error - key:$communityKey", it) },
                onSuccess = { communityId ->
                    navigator.navigateToNotice(communityId, communityKey, noticeId)
                }
            )
        } ?: log().info("CommunityNotice failed because navigator is null")
    }

    companion object {
        fun createFromDeepLink(communityKey: String, uriString: String?): WScheme {
            // A missing or non-numeric segment gives a null noticeId: "abc" yields null, while
            // "42" yields 42.
            val segment = if (!uriString.isNullOrEmpty()) uriString.segment0() else null
            return CommunityNotice(
                communityKey = communityKey,
                noticeId = segment?.toLongOrNull()
            )
        }
    }
}
