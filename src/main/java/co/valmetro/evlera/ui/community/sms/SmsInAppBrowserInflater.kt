/*
 * Adapts the view binding's inflate call to a function value, so a host can inflate the in-app
 * container layout through a plain three-argument lambda.
 */
package co.valmetro.evlera.ui.community.sms

import android.view.LayoutInflater
import android.view.ViewGroup
import co.valmetro.evlera.ui.community.common.databinding.FragmentSnsInappContainerBinding

private object SmsInAppBrowserInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSnsInappContainerBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentSnsInappContainerBinding {
        return FragmentSnsInappContainerBinding.inflate(layoutInflater, container, attachToParent)
    }
}
