/*
 * Converts a Community to and from a JSON object keyed by the five names in options. fromJson
 * reads each recognised key through the shared long or string adapter and clears that property's
 * bit in mask0. When every key was present it calls the primary constructor. Otherwise it passes
 * the mask to Kotlin's default-argument constructor, which is found by reflection and cached in
 * constructorRef. toJson writes all five keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CommunityJsonAdapter(moshi: Moshi) : JsonAdapter<Community>() {
    @Volatile
    private var constructorRef: Constructor<Community>? = null

    /**
     * The position of each name fixes the index selectName returns, 0 to 4, so reordering the
     * names means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("communityId", "communityName", "homeHeaderImage",
            "logoImage", "urlPath")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet<Annotation>(),
            "communityId")

    /**
     * One instance serves all four string properties, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(),
            "communityName")

    override fun toString(): String {
        return StringBuilder(31)
                .append("GeneratedJsonAdapter(").append("Community").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): Community {
        reader.beginObject()
        var communityId: Long = 0
        var communityName: String? = null
        var homeHeaderImage: String? = null
        var logoImage: String? = null
        var urlPath: String? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of falling back to a default, and a repeated key
                    // overwrites the earlier value while its bit stays cleared.
                    communityId = longAdapter.fromJson(reader) ?: throw unexpectedNull("communityId",
                            "communityId", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    communityName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("communityName",
                            "communityName", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    homeHeaderImage = stringAdapter.fromJson(reader) ?: throw unexpectedNull("homeHeaderImage",
                            "homeHeaderImage", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    logoImage = stringAdapter.fromJson(reader) ?: throw unexpectedNull("logoImage",
                            "logoImage", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    urlPath = stringAdapter.fromJson(reader) ?: throw unexpectedNull("urlPath",
                            "urlPath", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name and
                    // then its value are both skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, so every key was read. JSON holding only
        // communityId and urlPath leaves -1 & ~0x1 & ~0x10 = -18 and takes the reflective path.
        if (mask0 == -32) {
            return Community(communityId,
                    communityName as String,
                    homeHeaderImage as String,
                    logoImage as String,
                    urlPath as String)
        }
        val localConstructor: Constructor<Community> = this.constructorRef
                ?: Community::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Properties whose bits are still set receive the constructor defaults in place of the
        // nulls passed here; the trailing null fills the marker parameter.
        return localConstructor.newInstance(communityId, communityName, homeHeaderImage, logoImage, urlPath,
                mask0, null)
    }

    /**
     * Every property is written whatever its value, so the output always carries all five keys; a
     * null Community is rejected here.
     */
    override fun toJson(writer: JsonWriter, value_: Community?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("communityName")
        stringAdapter.toJson(writer, value_.communityName)
        writer.name("homeHeaderImage")
        stringAdapter.toJson(writer, value_.homeHeaderImage)
        writer.name("logoImage")
        stringAdapter.toJson(writer, value_.logoImage)
        writer.name("urlPath")
        stringAdapter.toJson(writer, value_.urlPath)
        writer.endObject()
    }
}
