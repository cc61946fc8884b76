/*
 * Converts MediaCategory to and from JSON objects keyed id, type and title, using one Moshi
 * adapter per property type. fromJson rejects an explicit null for any of the three properties and
 * records the keys it finds in a bit mask. When all three keys are present, it uses the primary
 * constructor. Otherwise it uses a cached reflective constructor that applies the declared
 * defaults. toJson writes every property under its key.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

@Suppress("unused")
class MediaCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<MediaCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val categoryTypeAdapter: JsonAdapter<CategoryType> =
        moshi.adapter(CategoryType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<MediaCategory>? = null

    override fun fromJson(reader: JsonReader): MediaCategory {
        // The initial 0L only reaches the defaults constructor when the id key was absent, and
        // then the id bit is still set, so that constructor uses its own default instead.
        var id: Long? = 0L
        var type: CategoryType? = null
        var title: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is left unread by selectName, so both the name and its
                    // value are skipped, which means unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // An explicit null is rejected for every property, including id, because none
                    // of the constructor parameters is nullable.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id", "id", reader
                        )
                    }

                    mask = mask and 1.inv()
                }
                1 -> {
                    type = categoryTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type", "type", reader
                        )
                    }

                    mask = mask and 2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title", "title",
                            reader
                        )
                    }

                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 gives -8, meaning all keys were seen. JSON with only id
        // and title gives -1 and ~1 and ~4, which is -6, so type falls back to CategoryType.NONE.
        return if (mask == -8) {
            MediaCategory(
                id!!,
                type!!, title!!
            )
        } else {
            // Missing properties fall back to the defaults via the synthetic constructor
            val localConstructor: Constructor<MediaCategory>? = constructorRef
                ?: MediaCategory::class.java.getDeclaredConstructor(
                    java.lang.Long.TYPE, CategoryType::class.java, String::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            localConstructor!!.newInstance(
                id,
                type, title, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MediaCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("type")
        categoryTypeAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = (35).let {
        StringBuilder(it).append("GeneratedJsonAdapter(")
    }.append("MediaCategory")
        .append(')').toString()
}
