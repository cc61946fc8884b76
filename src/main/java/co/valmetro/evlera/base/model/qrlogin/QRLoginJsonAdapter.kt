/*
 * Converts QRLogin to and from a JSON object with one optional status key. fromJson reads status
 * through a nullable string adapter, so an explicit JSON null is accepted. When the key appears,
 * it clears bit 0 of the mask and calls the constructor directly. When the key is absent, it falls
 * back to the reflective defaults constructor, which is cached in constructorRef.
 */
package co.valmetro.evlera.base.model.qrlogin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QRLoginJsonAdapter(moshi: Moshi) : JsonAdapter<QRLogin>() {
    private val options = JsonReader.Options.of("status")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<QRLogin>? = null
    override fun toString(): String {
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("QRLogin").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): QRLogin {
        // A cleared bit marks a property that was read; set bits fall back to the constructor defaults
        var mask = -1
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here still counts as present and clears the bit; the result is
                    // the same null status.
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Keys other than status are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared. An object with no status key leaves the mask at -1, takes
        // the reflective path and gets the default null.
        return if (mask == -2) {
            QRLogin(status)
        } else {
            val localConstructor = constructorRef ?: QRLogin::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(status, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: QRLogin?) {
        // toJson refuses null values rather than writing a JSON null; callers must wrap the
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
