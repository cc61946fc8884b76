/*
 * Extension properties on WApiException read typed payloads out of the error's data map. Each
 * property goes through parseDataValue or parseDataType, which turn a data entry, or the whole
 * map, back into JSON and parse it into the requested type, giving null when the payload is
 * absent.
 */
package co.valmetro.evlera.base.api.api.extensions

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.directmessage.ProhibitInfo
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WApiError
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.errorbody.BillingErrorExtension
import co.valmetro.evlera.base.model.response.errorbody.ReportActionList
import co.valmetro.evlera.base.model.response.errorbody.SpecialAuthorityReport
import co.valmetro.evlera.base.model.response.errorbody.TooManyRequest
import co.valmetro.evlera.base.model.response.errorbody.UnsettledMembership
import co.valmetro.evlera.base.model.response.exception.WApiException
import com.squareup.moshi.Types
import json.fromJson
import json.toJsonString
import java.lang.reflect.ParameterizedType

val WApiException.community: Community?
    get() = this.apiError.parseDataValue("community", Community::class.java)

/**
 * A null key serializes the whole data object, while any other key serializes only that entry. A
 * missing data map, a missing entry or an empty JSON string returns null without calling fromJson.
 */
fun <T> WApiError.parseDataValue(key: String? = null, clazz: Class<T>): T? {
    val response = when (key) {
        null -> this.data?.toJsonString()
        else -> this.data?.get(key)?.toJsonString()
    }
    return if (!response.isNullOrEmpty()) {
        response.fromJson(clazz)
    } else {
        null
    }
}

/**
 * A ParameterizedType such as List<Product> keeps the element type for parsing. Unlike
 * parseDataValue, there is no empty-string check here.
 */
fun <T> WApiError.parseDataType(
    key: String,
    type: ParameterizedType
): T? = data?.get(key)?.toJsonString()?.fromJson(type)

/**
 * No key is given, so the whole data object is parsed as a Post.
 */
val WApiException.post: Post?
    get() = apiError.parseDataValue(clazz = Post::class.java)

val WApiException.products: List<Product>?
    get() = apiError.parseDataType(
        "products", Types.newParameterizedType(
            List::class.java, Product::class.java
        )
    )

val WApiException.prohibitInfo: ProhibitInfo?
    get() = apiError.parseDataValue("prohibitInfo", ProhibitInfo::class.java)

val WApiException.reportActionList: ReportActionList?
    get() = apiError.parseDataValue(clazz = ReportActionList::class.java)

val WApiException.specialAuthorityReport: SpecialAuthorityReport?
    get() = apiError.parseDataValue(clazz = SpecialAuthorityReport::class.java)

val WApiException.tooManyRequest: TooManyRequest?
    get() = apiError.parseDataValue(clazz = TooManyRequest::class.java)

val WApiException.unsettledMembership: UnsettledMembership?
    get() = apiError.parseDataValue(clazz = UnsettledMembership::class.java)

/**
 * A missing or unparsable extension makes the code comparison null-safe and false.
 */
val WApiException.isPurchaseAlreadyExists: Boolean
    get() = this.apiError.apiErrorTypeCode == WErrorTypeCode.inapp_700 &&
        apiError.parseDataValue("extension", BillingErrorExtension::class.java)?.code == "inapp.purchase.already"
