package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import androidx.core.os.bundleOf
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.navigator.Navigator

class DigitalCodeScheme(
    private val tabName: String? = null,
) : WScheme {

    companion object Factory {
        const val DIGITAL_CODE = "digitalCode"

        fun create(scheme: String?): WScheme {
            val tab = scheme?.queryParam("tab")
                ?.let {
                    if (it == DIGITAL_CODE) it else null
                }

            return DigitalCodeScheme(tab)
        }
    }

    override fun run(actionResolver: Navigator?, activity: Activity) {
        val extra = tabName?.let {
            bundleOf("tabName" to it)
        }
        actionResolver?.navigateToRepository(extra)
    }
}
