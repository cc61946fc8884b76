/*
 * Parses a SKU details JSON string into read-only product fields. The string itself is kept as
 * sku, and the item type is stored beside it, defaulting to ITEM_TYPE_INAPP in the one-argument
 * constructor.
 */
package co.valmetro.evlera.base.model.billing

import org.json.JSONException
import org.json.JSONObject

class IabProduct @Throws(JSONException::class) constructor(itemType: String, sku: String) {
    val itemType: String
    val sku: String
    val type: String
    val productId: String
    val price: String
    val title: String
    val description: String
    val currency: String
    val subscriptionPeriod: String
    val freeTrialPeriod: String
    val introductoryPrice: String
    val introductoryPricePeriod: String
    val introductoryPriceCycles: String
    /**
     * Read from price_amount_micros; for example, {"price_amount_micros":1990000} gives 1990000
     * and an absent key gives 0.
     */
    val priceAmountMicros: Long
    val introductoryPriceAmountMicros: Long

    @Throws(JSONException::class)
    constructor(jsonSkuDetails: String) : this(IabConstant.ITEM_TYPE_INAPP, jsonSkuDetails)

    init {
        this.itemType = itemType
        this.sku = sku
        // Malformed text throws JSONException out of both constructors. Missing keys do not fail:
        // optString gives an empty string and optLong gives 0.
        val json = JSONObject(sku)
        productId = json.optString("productId")
        type = json.optString("type")
        price = json.optString("price")
        title = json.optString("title")
        currency = json.optString("price_currency_code")
        description = json.optString("description")
        subscriptionPeriod = json.optString("subscriptionPeriod")
        freeTrialPeriod = json.optString("freeTrialPeriod")
        introductoryPrice = json.optString("introductoryPrice")
        introductoryPricePeriod = json.optString("introductoryPricePeriod")
        introductoryPriceCycles = json.optString("introductoryPriceCycles")
        priceAmountMicros = json.optLong("price_amount_micros")
        introductoryPriceAmountMicros = json.optLong("introductoryPriceAmountMicros")
    }

    /**
     * Prints the whole JSON text held in sku.
     */
    override fun toString(): String {
        return "Product:$sku"
    }
}
