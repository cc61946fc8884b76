package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import androidx.core.os.bundleOf
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator

class NoticeScheme(
    private val noticeId: String? = null
) : WScheme {

    companion object Factory {
        fun create(scheme: String?): WScheme {
            return NoticeScheme(
                if (!scheme.isNullOrEmpty()) segment0(scheme) else null
            )
        }
    }

    override fun run(actionResolver: Navigator?, activity: Activity) {
        val extra = if (!noticeId.isNullOrEmpty()) {
            bundleOf("noticeId" to noticeId)
        } else {
            null
        }
        actionResolver?.navigateToSubPage("notice", extra)
    }

}
