/*
 * Converts Birthday objects to and from JSON objects with the keys "date", "timezone" and "bday",
 * handing each value to a Moshi adapter for its type. fromJson records in a bitmask which keys
 * were present. When all three appear it calls the plain constructor. Otherwise it looks up
 * Kotlin's synthetic defaults constructor by reflection, caches it in a field shared by later
 * calls, and passes it the mask. toJson always writes all three keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BirthdayJsonAdapter(moshi: Moshi) : JsonAdapter<Birthday>() {
    /**
     * selectName returns the index of the matched name here, so the order 0, 1, 2 must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "timezone", "bday")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "date")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "timezone")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(), "bday")

    /**
     * Volatile makes a constructor cached by one thread visible to others; if two threads race,
     * each just repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Birthday>? = null

    override fun toString(): String {
        val t = StringBuilder(30).append("GeneratedJsonAdapter(").append("Birthday").append(')').toString()
        return t
    }

    override fun fromJson(reader: JsonReader): Birthday {
        var date: Long? = 0
        var timezone: String? = null
        var bday: Boolean? = false
        // Bit 0 stands for date, bit 1 for timezone and bit 2 for bday, and a bit is cleared once
        // its key is read. For example, with only "date" present the mask is -1 and ~1 = -2, so
        // the timezone and bday bits stay set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here instead of falling back to the
                    // default.
                    date = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    timezone = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone", "timezone", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    bday = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bday", "bday", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        // All three fields were read: no defaults needed
        if (mask == (7.inv())) return Birthday(date!!, timezone as String, bday!!)

        // The lookup runs only while the cache is empty; the trailing Int and marker parameters
        // identify the constructor that applies defaults.
        val localConstructor = this.constructorRef ?: Birthday::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        // Absent values go in as their placeholders, 0, null or false; set mask bits tell the
        // constructor to replace them with declared defaults.
        return localConstructor.newInstance(date, timezone, bday, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Birthday?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        this.longAdapter.toJson(writer, value.date)
        writer.name("timezone")
        this.stringAdapter.toJson(writer, value.timezone)
        writer.name("bday")
        this.booleanAdapter.toJson(writer, value.bday)
        writer.endObject()
    }
}
