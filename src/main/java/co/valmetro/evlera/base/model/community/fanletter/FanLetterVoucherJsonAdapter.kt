/*
 * Converts FanLetterVoucher to and from a JSON object with a single "voucher" key, and hands the
 * nested value to Moshi's adapter for Voucher. While reading, fromJson records in a bit mask
 * whether the key appeared. If it did, fromJson calls the constructor directly. If it did not,
 * fromJson uses the synthetic defaults constructor, which it caches after the first reflective
 * lookup. toJson always writes the key.
 */
package co.valmetro.evlera.base.model.community.fanletter

import co.valmetro.evlera.base.model.voucher.Voucher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class FanLetterVoucherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FanLetterVoucher>() {
    /**
     * selectName returns 0 for "voucher" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("voucher")

    private val nullableVoucherAdapter: JsonAdapter<Voucher?> =
        moshi.adapter(Voucher::class.java, emptySet(), "voucher")

    /**
     * Volatile makes a cached constructor visible to other threads; if two threads race, each just
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FanLetterVoucher>? = null

    /**
     * Capacity 38 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 16 for the
     * class name and 1 for ")".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FanLetterVoucher").append(')')
    }

    override fun fromJson(reader: JsonReader): FanLetterVoucher {
        var voucher: Voucher? = null
        // All bits start set, and bit 0 is cleared once "voucher" is read, even when its JSON
        // value is null.
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    voucher = nullableVoucherAdapter.fromJson(reader)
                    `mask0` = `mask0` and 1.inv()
                }
                -1 -> {
                    // Unknown keys and their values are discarded so that parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so every property was supplied. For input {}, mask0
        // stays -1 and the defaults constructor gives voucher its default.
        if (`mask0` == 0xfffffffe.toInt()) {
            return FanLetterVoucher(
                voucher = voucher
            )
        } else {
            val localConstructor = this.constructorRef ?:
                    FanLetterVoucher::class.java.getDeclaredConstructor(Voucher::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it}
            return localConstructor.newInstance(
                voucher,
                `mask0`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FanLetterVoucher?) {
        // A null value is rejected here; callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voucher")
        nullableVoucherAdapter.toJson(writer, value_.voucher)
        writer.endObject()
    }
}
