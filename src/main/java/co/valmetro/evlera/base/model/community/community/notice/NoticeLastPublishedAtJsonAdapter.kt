/*
 * Converts NoticeLastPublishedAt to and from a JSON object with the single key lastPublishedAt.
 * fromJson records in a mask whether the key was seen. When it was not, fromJson calls the
 * defaults-taking constructor by reflection so the property default of 0 applies, and that
 * constructor is cached after its first lookup. toJson always writes the key.
 */
package co.valmetro.evlera.base.model.community.community.notice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class NoticeLastPublishedAtJsonAdapter(moshi: Moshi) : JsonAdapter<NoticeLastPublishedAt>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lastPublishedAt")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "lastPublishedAt")

    @Volatile
    private var constructorRef: Constructor<NoticeLastPublishedAt>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("NoticeLastPublishedAt").append(')')
    }

    override fun fromJson(reader: JsonReader): NoticeLastPublishedAt {
        var lastPublishedAt: Long? = 0L
        // Only bit 0 is used: it is cleared when lastPublishedAt is read and stays set when the
        // key is absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here is rejected instead of being defaulted, because only an
                    // absent key leaves bit 0 set.
                    lastPublishedAt = longAdapter.fromJson(reader) ?:
                    throw unexpectedNull("lastPublishedAt", "lastPublishedAt", reader)
                    mask = mask and (1.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning the key was read. Example: for {} the mask
        // stays -1, so the reflective branch passes the placeholder 0L with mask -1, and the
        // constructor uses the default.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NoticeLastPublishedAt(
                lastPublishedAt = lastPublishedAt as Long
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<NoticeLastPublishedAt> = this.constructorRef ?:
                    NoticeLastPublishedAt::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                lastPublishedAt as Long,
                mask, // $mask
                null // $DefaultConstructorMarker
            )
        }
    }

    /**
     * A null value throws, so callers must wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: NoticeLastPublishedAt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastPublishedAt")
        longAdapter.toJson(writer, value_.lastPublishedAt)
        writer.endObject()
    }
}
