/*
 * Carries properties for the "pay_processing" event with the community fixed at -1L. toMap copies
 * the base entries and then adds current page, post, product and payment method for just those
 * fields that are non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class PayProcessEventProperty(
    actionId: String,
    val currPageId: String? = null,
    val postId: String? = null,
    val productId: String? = null,
    val payMethod: String? = null,
) : BaseEventProperty("pay_processing", actionId, -1L) {

    object Keys {
        const val currPageIdName = "curr_page_id"
        const val postIdName = "post_id"
        const val productIdName = "product_id"
        const val payMethodName = "pay_method"
    }

    /**
     * For example, productId "p1" and payMethod "card" with the other fields null add
     * product_id=p1 and pay_method=card to the base entries.
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        if (currPageId != null)
            put(Keys.currPageIdName, currPageId!!)
        if (postId != null)
            put(Keys.postIdName, postId!!)
        if (productId != null)
            put(Keys.productIdName, productId!!)
        if (payMethod != null)
            put(Keys.payMethodName, payMethod!!)
    }
}
