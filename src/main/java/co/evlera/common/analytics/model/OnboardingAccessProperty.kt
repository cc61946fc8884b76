/*
 * Onboarding access event with community -1L and no extra fields; toMap returns exactly the base
 * map.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class OnboardingAccessProperty(
    actionId: String,
) : BaseEventProperty("onboarding/access", actionId, -1L) {

    override fun toMap(): Map<String, String> = super.toMap()
}
