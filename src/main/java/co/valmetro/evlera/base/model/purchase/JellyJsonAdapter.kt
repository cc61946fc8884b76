/*
 * Converts Jelly to and from a JSON object holding two long amounts and a "balance" list of
 * JellyBalance. The list goes to an adapter built for the parameterized List<JellyBalance> type,
 * which relies on whatever adapter Moshi supplies for JellyBalance. fromJson clears a mask bit for
 * each field it reads. It then builds Jelly directly when all three fields arrived, or through a
 * cached reflective constructor that applies defaults for the missing ones. toJson always writes
 * all three fields.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class JellyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Jelly>() {
    /**
     * The order here fixes the indices 0, 1 and 2 tested in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("maxChargeableAmount",
            "chargeableAmount", "balance")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "maxChargeableAmount")
    /**
     * Types.newParameterizedType keeps the element type, so Moshi can find the JellyBalance
     * adapter for the list items.
     */
    private val listOfJellyBalanceAdapter: JsonAdapter<List<JellyBalance>> =
            moshi.adapter<List<JellyBalance>>(Types.newParameterizedType(List::class.java,
            JellyBalance::class.java), emptySet(), "balance")

    @Volatile
    private var constructorRef: Constructor<Jelly>? = null

    override fun toString(): String {
        // The capacity of 27 equals the 21 + 5 + 1 characters appended.
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Jelly").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Jelly {
        // The amounts start at 0L so a missing one can still be passed to the primitive long
        // parameters of the reflective constructor. balance can stay null because its parameter is
        // an object type.
        var maxChargeableAmount: Long? = 0L
        var chargeableAmount: Long? = 0L
        var balance: List<JellyBalance>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    maxChargeableAmount = longAdapter.fromJson(reader)
                            ?: throw unexpectedNull("maxChargeableAmount", "maxChargeableAmount",
                            reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    chargeableAmount = longAdapter.fromJson(reader)
                            ?: throw unexpectedNull("chargeableAmount", "chargeableAmount", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // An empty JSON array yields an empty list, and only a JSON null throws.
                    balance = listOfJellyBalanceAdapter.fromJson(reader)
                            ?: throw unexpectedNull("balance", "balance", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all three bits gives -1 & ~7 = -8. For a body of {"chargeableAmount": 5} the
        // mask would be -1 & ~2 = -3, so the reflective path runs and Jelly's declared defaults
        // replace maxChargeableAmount and balance.
        return if (mask == -8) {
            Jelly(
                    maxChargeableAmount = maxChargeableAmount!!,
                    chargeableAmount = chargeableAmount!!,
                    balance = balance as List<JellyBalance>
            )
        } else {
            val localConstructor: Constructor<Jelly> = this.constructorRef ?:
                    Jelly::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The arguments follow the looked-up signature: two longs, the list, the int mask and
            // a null marker.
            localConstructor.newInstance(
                    maxChargeableAmount,
                    chargeableAmount,
                    balance,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Jelly?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The names written here match the options table, so output read back by fromJson lands in
        // the same fields.
        writer.name("maxChargeableAmount")
        longAdapter.toJson(writer, value_.maxChargeableAmount)
        writer.name("chargeableAmount")
        longAdapter.toJson(writer, value_.chargeableAmount)
        writer.name("balance")
        listOfJellyBalanceAdapter.toJson(writer, value_.balance)
        writer.endObject()
    }
}
