/*
 * Builds a purchase record from the purchase JSON and its signature, copying fields out of the
 * JSON once in init into mutable properties, with read-only getters beside them. maybeNeedConsume
 * returns true only for a non-subscription purchase that has a signature, token and product id and
 * a purchase state of 0.
 */
package co.valmetro.evlera.base.model.billing

import android.text.TextUtils

import com.squareup.moshi.JsonClass

import org.json.JSONException
import org.json.JSONObject

/**
 * Moshi generates an adapter for this class, and every constructor parameter has a default of
 * null.
 */
@JsonClass(generateAdapter = true)
class IabPurchase @Throws(JSONException::class) constructor(
    itemType: String? = null,
    purchaseData: String? = null,
    signature: String? = null
) {
    var mItemType: String?
    var mOrderId: String?
    var mPackageName: String?
    var mSku: String?
    var mPurchaseTime: Long
    var mPurchaseState: Int
    var mDeveloperPayload: String?
    var mToken: String?
    var mAutoRenewing: Boolean
    var mOriginalJson: String?
    var mSignature: String?

    init {
        mItemType = itemType
        mOriginalJson = purchaseData
        mSignature = signature

        // Malformed JSON throws JSONException out of the constructor.
        val json = JSONObject(mOriginalJson)
        mOrderId = json.optString("orderId")
        mPackageName = json.optString("packageName")
        mSku = json.optString("productId")
        mPurchaseTime = json.optLong("purchaseTime")
        mPurchaseState = json.optInt("purchaseState")
        mDeveloperPayload = json.optString("developerPayload")
        // Uses token when present, otherwise purchaseToken, otherwise an empty string.
        mToken = json.optString("token", json.optString("purchaseToken"))
        // Only subscriptions read autoRenewing; every other item type gets false.
        mAutoRenewing = if (mItemType == IabConstant.ITEM_TYPE_SUBS) json.optBoolean("autoRenewing") else false
    }

    fun maybeNeedConsume(): Boolean {
        return when {
            mItemType == IabConstant.ITEM_TYPE_SUBS -> false
            // For example, an inapp purchase with a signature, token and productId but a
            // purchaseState of 1 returns false.
            !TextUtils.isEmpty(mSignature) && !TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mSku)
                    && mPurchaseState == 0 -> true
            else -> false
        }
    }

    val itemType: String?
        get() = mItemType

    val originalJson: String?
        get() = mOriginalJson

    val signature: String?
        get() = mSignature

    val orderId: String?
        get() = mOrderId

    val packageName: String?
        get() = mPackageName

    val sku: String?
        get() = mSku

    val purchaseTime: Long
        get() = mPurchaseTime

    val purchaseState: Int
        get() = mPurchaseState

    val developerPayload: String?
        get() = mDeveloperPayload

    val token: String?
        get() = mToken

    val autoRenewing: Boolean
        get() = mAutoRenewing
}
