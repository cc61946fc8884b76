/*
 * Reads and writes PurchaseBody as a JSON object with storeItemId and market. storeItemId is
 * required and carries no mask bit, while market, which has a default, is tracked by bit 1 of a
 * mask. Unknown keys are skipped, explicit nulls throw, and writing always emits both fields.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PurchaseBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("storeItemId", "market")

    /**
     * One string adapter serves both fields, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "storeItemId")

    @Volatile
    private var constructorRef: Constructor<PurchaseBody>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PurchaseBody").append(')')
    }

    override fun fromJson(reader: JsonReader): PurchaseBody {
        var storeItemId: String? = null
        var market: String? = null
        // Bit 1 stands for market; reading it clears that bit, taking -1 to -3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No mask bit here: storeItemId has no default, so its absence is caught after the
                // loop instead.
                0 -> storeItemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeItemId", "storeItemId", reader)
                1 -> {
                    market = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("market", "market", reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"storeItemId":"a","market":"X"} leaves -3 and uses the plain constructor;
        // {"storeItemId":"a"} leaves -1 and takes the other branch.
        return if (mask0 == -3) {
            PurchaseBody(
                storeItemId = storeItemId ?: throw Util.missingProperty("storeItemId", "storeItemId", reader),
                market = market as String
            )
        } else {
            // The defaults constructor sees the market bit set and substitutes PLAYSTORE for the
            // null market; the bit for storeItemId is ignored because that parameter has no
            // default.
            val localConstructor: Constructor<PurchaseBody> = this.constructorRef ?: PurchaseBody::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                storeItemId ?: throw Util.missingProperty("storeItemId", "storeItemId", reader),
                market,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PurchaseBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("storeItemId")
        stringAdapter.toJson(writer, value.storeItemId)
        writer.name("market")
        stringAdapter.toJson(writer, value.market)
        writer.endObject()
    }
}
