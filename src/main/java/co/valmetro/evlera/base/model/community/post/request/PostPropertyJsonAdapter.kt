/*
 * Moshi adapter that maps PostProperty to and from a JSON object with three keys. fromJson accepts
 * the keys in any order, skips unknown ones and builds the object only after the closing brace.
 * toJson always emits all three names in declaration order. A null list or publish time is passed
 * to the writer as null, which Moshi's writer drops unless it is set to serialise nulls.
 */
package co.valmetro.evlera.base.model.community.post.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostPropertyJsonAdapter(moshi: Moshi) : JsonAdapter<PostProperty>() {

    private val options: JsonReader.Options = JsonReader.Options.of("restrictedCountries", "type", "publishedAt")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "restrictedCountries")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "publishedAt")

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(").append("PostProperty").append(')') }
    }

    override fun fromJson(reader: JsonReader): PostProperty {
        var restrictedCountries: List<String>? = null
        var type: String? = null
        var publishedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for restrictedCountries, 1 for
            // type, 2 for publishedAt) or -1 for any other name. If a key repeats, its last
            // occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    restrictedCountries = nullableListOfStringAdapter.fromJson(reader as JsonReader)
                }
                1 -> {
                    // An explicit JSON null for type fails here with unexpectedNull. An absent key
                    // is caught only later by missingProperty.
                    type = stringAdapter.fromJson(reader as JsonReader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    // The boxed Long adapter lets a JSON null leave publishedAt null instead of
                    // turning it into 0.
                    publishedAt = nullableLongAdapter.fromJson(reader as JsonReader)
                }
            }
        }
        reader.endObject()
        return PostProperty(
                restrictedCountries = restrictedCountries,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                publishedAt = publishedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostProperty?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("restrictedCountries")
        nullableListOfStringAdapter.toJson(writer, value_.restrictedCountries)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("publishedAt")
        nullableLongAdapter.toJson(writer, value_.publishedAt)
        writer.endObject()
    }
}
