/*
 * Converts QRLoginRequest to and from a JSON object with the single key accessToken. fromJson
 * loops over the object's keys and reads accessToken with a nullable string adapter. It skips
 * every other key and tracks presence in bit 0 of a mask. The mask decides whether to call the
 * constructor directly or the cached reflective defaults constructor. toJson always emits the
 * accessToken key, writing null when the token is null.
 */
package co.valmetro.evlera.base.model.qrlogin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QRLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<QRLoginRequest>() {
    /**
     * selectName returns 0 for accessToken and -1 for any key not in this table.
     */
    private val options = JsonReader.Options.of("accessToken")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * Filled on the first parse that lacks accessToken and reused afterwards; concurrent first
     * calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<QRLoginRequest>? = null
    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("QRLoginRequest").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): QRLoginRequest {
        // A cleared bit marks a property that was read; set bits fall back to the constructor defaults
        var mask = -1
        var accessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is accepted and still clears bit 0, unlike the
                    // non-null fields in other adapters.
                    accessToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means accessToken was present. For example, parsing {} keeps the mask at -1, so the
        // reflective constructor runs with the mask and the default null is applied.
        return if (mask == -2) {
            QRLoginRequest(accessToken)
        } else {
            // The looked-up signature is the token, an int mask and the marker type; it must match
            // the defaults constructor Kotlin creates for QRLoginRequest.
            val localConstructor = constructorRef ?: QRLoginRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(accessToken, mask, null)
        }
    }

    /**
     * A null value throws rather than writing a JSON null; wrap the adapter with nullSafe for
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value: QRLoginRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }
}
