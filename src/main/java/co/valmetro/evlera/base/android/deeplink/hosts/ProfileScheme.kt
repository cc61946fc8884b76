package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import androidx.core.os.bundleOf
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator

class ProfileScheme(
    private val memberId: String,
) : WScheme {

    companion object Factory {
        fun create(scheme: String?): WScheme {
            return ProfileScheme(memberId = scheme?.let { segment0(scheme) } ?: "")
        }
    }

    override fun run(actionResolver: Navigator?, activity: Activity) {
        actionResolver?.navigateToSubPage(
            subPageType = "profile",
            args = bundleOf("memberId" to memberId)
        )
    }
}
