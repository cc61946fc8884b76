/*
 * Names the intent action and package for binding the Google Play in-app billing service, the
 * string keys that go with it, and the two item types.
 */
package co.valmetro.evlera.base.model.billing

class IabConstant {
    companion object {
        const val INTENT_BIND_IAB = "com.android.vending.billing.InAppBillingService.BIND"
        const val IAB_PACKAGE_NAME = "com.android.vending"
        const val GET_SKU_DETAILS_ITEM_TYPE_LIST = "ITEM_TYPE_LIST"
        const val GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST"
        const val RESPONSE_CODE = "RESPONSE_CODE"
        const val RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST"
        const val RESPONSE_BUY_INTENT = "BUY_INTENT"
        const val RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA"
        const val RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE"
        const val RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST"
        const val RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST"
        const val RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST"
        const val INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN"
        /**
         * An IabPurchase whose type equals ITEM_TYPE_SUBS reads autoRenewing and never reports
         * needing consumption; the one-argument IabProduct constructor defaults to
         * ITEM_TYPE_INAPP.
         */
        const val ITEM_TYPE_INAPP = "inapp"
        const val ITEM_TYPE_SUBS = "subs"
    }
}
