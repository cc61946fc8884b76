/*
 * Holds the inputs for launching an in-app purchase from an activity.
 */
package co.valmetro.evlera.domain.billing

import android.app.Activity

data class InAppPurchaseParameters(
    val activity: Activity,
    val productId: String,
    val storeItemId: String,
    val userKey: String,
    val pointId: Long?,
)
