/*
 * Converts a CoverInfo to and from a JSON object with the keys type and data. fromJson reads type
 * through the MediaType adapter and data through a nullable CoverInfoData adapter, clearing a mask
 * bit for each key found. A complete object goes straight to the constructor. A partial one goes
 * through the reflectively found default-argument constructor, cached in constructorRef. toJson
 * writes both keys every time.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import co.valmetro.evlera.base.model.community.media.MediaType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CoverInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CoverInfo>() {
    @Volatile
    private var constructorRef: Constructor<CoverInfo>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

    /**
     * A JSON null for type throws, so only a missing key yields MediaType.NONE.
     */
    private val mediaTypeAdapter: JsonAdapter<MediaType> = moshi.adapter(MediaType::class.java, emptySet<Annotation>(),
            "type")

    /**
     * Declared nullable, so a JSON null for data is accepted and not treated as an error.
     */
    private val nullableCoverInfoDataAdapter: JsonAdapter<CoverInfoData?> = moshi.adapter(CoverInfoData::class.java,
            emptySet<Annotation>(), "data")

    override fun toString(): String {
        return StringBuilder(31)
                .append("GeneratedJsonAdapter(").append("CoverInfo").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): CoverInfo {
        reader.beginObject()
        var type: MediaType? = null
        var data: CoverInfoData? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = mediaTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                            reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit null still clears bit 0x2, giving the same null result as
                    // leaving the key out.
                    data = nullableCoverInfoDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0x1 and 0x2 cleared, meaning both keys were read. With only data
        // present the mask is -2, and type takes its default through the reflective constructor.
        if (mask0 == -4) {
            return CoverInfo(type as MediaType,
                    data)
        }
        val localConstructor: Constructor<CoverInfo> = this.constructorRef
                ?: CoverInfo::class.java.getDeclaredConstructor(MediaType::class.java, CoverInfoData::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(type, data, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CoverInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        mediaTypeAdapter.toJson(writer, value_.type)
        writer.name("data")
        // A null data is passed on to the nullable adapter, so writing does not fail when data is
        // null.
        nullableCoverInfoDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
