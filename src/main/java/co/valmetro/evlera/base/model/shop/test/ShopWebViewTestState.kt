/*
 * Settings for a shop web view test: a start URL, an access token cookie switch, and key-value
 * lists for headers, query parameters and cookies.
 */
package co.valmetro.evlera.base.model.shop.test

data class ShopWebViewTestState(
    val homeShopUrl: String,
    val w2AccessTokenCookieEnable: Boolean,
    val headerParams: List<ShopWebViewTestKeyValue>,
    val queryParams: List<ShopWebViewTestKeyValue>,
    val cookies: List<ShopWebViewTestKeyValue>
) {

    companion object {
        /**
         * An empty URL, the switch off and no entries.
         */
        val DEFAULT = ShopWebViewTestState("", false, emptyList(), emptyList(), emptyList())
    }
}
