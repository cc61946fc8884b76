/*
 * Maps CoverInfoData to and from JSON using the names in options. fromJson takes the two integers
 * from intAdapter and the three strings from stringAdapter, and tracks in mask0 which keys it has
 * seen. If all five were seen it constructs directly. Otherwise the mask drives Kotlin's
 * default-argument constructor, found reflectively and kept in constructorRef, so absent fields
 * get their declared defaults. toJson always emits the same five keys in the same order.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CoverInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<CoverInfoData>() {
    /**
     * Filled on the first read that lacks a field and reused after that; concurrent first reads
     * may each perform the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CoverInfoData>? = null

    /**
     * The index of each name here must match the branch numbers of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "cVideoId", "thumbnail", "url")

    /**
     * Shared by width and height; as with every property here, a JSON null fails instead of
     * yielding the default of zero.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(),
            "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(),
            "cVideoId")

    override fun toString(): String {
        return StringBuilder(35)
                .append("GeneratedJsonAdapter(").append("CoverInfoData").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): CoverInfoData {
        reader.beginObject()
        var width: Int = 0
        var height: Int = 0
        var cVideoId: String? = null
        var thumbnail: String? = null
        var url: String? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    width = intAdapter.fromJson(reader) ?: throw unexpectedNull("width", "width",
                            reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    height = intAdapter.fromJson(reader) ?: throw unexpectedNull("height", "height",
                            reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // An explicit null throws through unexpectedNull; only an absent key lets the
                    // declared default apply.
                    cVideoId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cVideoId",
                            "cVideoId", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    thumbnail = stringAdapter.fromJson(reader) ?: throw unexpectedNull("thumbnail",
                            "thumbnail", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // An unknown key and its value, including a nested object or array, are
                    // skipped so that reading continues at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means bits 0x1 through 0x10 are all cleared. JSON with only width and height gives
        // -1 & ~0x1 & ~0x2 = -4, so cVideoId, thumbnail and url come from the declared defaults.
        if (mask0 == -32) {
            return CoverInfoData(width,
                    height,
                    cVideoId as String,
                    thumbnail as String,
                    url as String)
        }
        val localConstructor: Constructor<CoverInfoData> = this.constructorRef
                ?: CoverInfoData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; the cached constructor is reused on later
        // partial reads.
        return localConstructor.newInstance(width, height, cVideoId, thumbnail, url, mask0, null)
    }

    /**
     * A null value throws; to write null, the caller must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CoverInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("cVideoId")
        stringAdapter.toJson(writer, value_.cVideoId)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value_.thumbnail)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
