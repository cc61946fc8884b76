/*
 * Converts BillingReceipt to and from a JSON object with seven keys, using one adapter per value
 * type from the supplied Moshi. fromJson tracks in mask0 which keys appeared. When all seven
 * appeared it calls the constructor directly; otherwise it calls a cached reflective constructor
 * that lets BillingReceipt's own defaults fill the absent fields. toJson always writes all seven
 * keys in declaration order.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class BillingReceiptJsonAdapter(moshi: Moshi) : JsonAdapter<BillingReceipt>() {
    /**
     * The positions here are the indexes that selectName returns, so they must stay aligned with
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("market", "token", "price", "storeItemId",
        "currencyCode", "pointId", "isRefresh")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "market")

    /**
     * This adapter serves token, storeItemId and currencyCode, and unlike stringAdapter it accepts
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
        "price")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "pointId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isRefresh")

    /**
     * Cached after the first read that has a missing key; volatile so a reference stored by one
     * thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<BillingReceipt>? = null

    override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(").append("BillingReceipt").append(')').toString()

    @Suppress("NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
    override fun fromJson(reader: JsonReader): BillingReceipt {
        // All bits start set, and each key clears its own bit; for example, price clears 4 and
        // isRefresh clears 64.
        var mask0 = -1
        var market: String? = null
        var token: String? = null
        var price: Double? = null
        var storeItemId: String? = null
        var currencyCode: String? = null
        var pointId: Long? = null
        var isRefresh: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their value, and a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // market and isRefresh reject JSON null through unexpectedNull, whereas the five
                // nullable keys store null and still count as present.
                0 -> { market = stringAdapter.fromJson(reader) ?: throw unexpectedNull("market", "market", reader); mask0 = mask0 and 1.inv() }
                1 -> { token = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                2 -> { price = nullableDoubleAdapter.fromJson(reader); mask0 = mask0 and 4.inv() }
                3 -> { storeItemId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 8.inv() }
                4 -> { currencyCode = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 16.inv() }
                5 -> { pointId = nullableLongAdapter.fromJson(reader); mask0 = mask0 and 32.inv() }
                6 -> { isRefresh = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isRefresh", "isRefresh", reader); mask0 = mask0 and 64.inv() }
            }
        }
        reader.endObject()
        // Seven cleared bits give 0xFFFFFF80. The body {"token":"t"} leaves 0xFFFFFFFD, so it
        // takes the reflective branch, where market becomes PLAYSTORE and isRefresh becomes false.
        return if (mask0 == (0xffffff80).toInt()) {
            @Suppress("UNCHECKED_CAST") BillingReceipt(
                market = market!!,
                token = token,
                price = price,
                storeItemId = storeItemId,
                currencyCode = currencyCode,
                pointId = pointId,
                isRefresh = isRefresh!!
            )
        } else {
            var constructorRef: Constructor<BillingReceipt>? = this.constructorRef
            if (constructorRef == null) {
                // The parameter types must follow the property order, with boolean and the mask as
                // primitives and the marker type last. Changing BillingReceipt's fields means
                // changing this list and the arguments below to match.
                constructorRef = BillingReceipt::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Double::class.javaObjectType,
                    String::class.java, String::class.java, Long::class.javaObjectType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            constructorRef.newInstance(market, token, price, storeItemId, currencyCode, pointId,
                isRefresh, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BillingReceipt?) {
        // A null receipt is refused here; wrap the adapter with nullSafe to allow one.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("market")
        stringAdapter.toJson(writer, value_.market)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value_.price)
        writer.name("storeItemId")
        nullableStringAdapter.toJson(writer, value_.storeItemId)
        writer.name("currencyCode")
        nullableStringAdapter.toJson(writer, value_.currencyCode)
        writer.name("pointId")
        nullableLongAdapter.toJson(writer, value_.pointId)
        writer.name("isRefresh")
        booleanAdapter.toJson(writer, value_.isRefresh)
        writer.endObject()
    }
}
