/*
 * Holds an optional list of purchased items that can be serialized as one object.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class PurchasedItems(
    val purchasedItems: List<PurchasedItem>? = null
): Serializable
