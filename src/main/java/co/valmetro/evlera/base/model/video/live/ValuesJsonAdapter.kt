/*
 * Converts Values to and from a JSON object with optional ko, en and ja keys, sharing one nullable
 * string adapter for all three. fromJson clears one mask bit per key seen, and uses the plain
 * constructor only when all three arrived. Otherwise a cached reflective constructor fills the
 * rest from the class defaults. Since those defaults are null, both paths yield the same fields.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ValuesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Values>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ko",
        "en",
        "ja",
    )

    /**
     * Nullable, so an explicit JSON null is accepted and stored as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "ko",
    )

    @Volatile
    private var constructorRef: Constructor<Values>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Values").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Values {
        var ko: String? = null
        var en: String? = null
        var ja: String? = null

        // Bits 0, 1 and 2 stand for ko, en and ja, and a cleared bit means the key appeared, even
        // with a null value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ko = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    en = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    ja = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"ko":"x"} clears only bit 0, giving 0xfffffffe instead of 0xfffffff8, so the
        // reflective path supplies en and ja.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Values(
                /* ko = */ ko,
                /* en = */ en,
                /* ja = */ ja,
            )
        } else {
            val localConstructor: Constructor<Values> = this.constructorRef ?:
                Values::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                /* ko = */ ko,
                /* en = */ en,
                /* ja = */ ja,
                /* mask = */ mask0,
                /* constructor marker = */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Values?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether such a pair reaches the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("ko")
        nullableStringAdapter.toJson(writer, value.ko)
        writer.name("en")
        nullableStringAdapter.toJson(writer, value.en)
        writer.name("ja")
        nullableStringAdapter.toJson(writer, value.ja)
        writer.endObject()
    }
}
