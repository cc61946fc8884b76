/*
 * One named string pair, used for a header, a query parameter or a cookie.
 */
package co.valmetro.evlera.base.model.shop.test

data class ShopWebViewTestKeyValue(
    val key: String,
    val value: String
)
