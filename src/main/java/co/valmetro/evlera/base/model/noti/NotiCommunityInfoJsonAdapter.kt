/*
 * Converts NotiCommunityInfo to and from JSON objects, matching field names through
 * JsonReader.Options and handing each value to a string or long adapter obtained from Moshi.
 * fromJson gathers the values into local variables and a bit mask. When every defaulted field was
 * present it calls the primary constructor directly; otherwise it calls the defaults-aware
 * constructor by reflection, so the class's own defaults fill the gaps. That reflected constructor
 * is looked up once and cached in a volatile field shared by all calls, and toJson writes the four
 * names in a fixed order.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class NotiCommunityInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotiCommunityInfo>() {
    /**
     * selectName returns a position in this list, so the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("logoImage", "communityName", "communityId", "urlPath")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "logoImage")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "communityName")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "communityId")

    @Volatile
    private var constructorRef: Constructor<NotiCommunityInfo>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(NotiCommunityInfo)"

    override fun fromJson(reader: JsonReader): NotiCommunityInfo {
        reader.beginObject()

        // Each cleared bit marks a parameter that was present and must not take its default value
        var mask0 = -1
        var logoImage: String? = null
        var communityName: String? = null
        var communityId: Long? = null
        var urlPath: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName() // Unknown name, skip it.
                    reader.skipValue()
                }
                0 -> {
                    logoImage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                // An explicit JSON null for a required field fails here with unexpectedNull, while
                // a field that never appears fails later with missingProperty.
                1 -> {
                    communityName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("communityName", "communityName", reader)
                }
                2 -> communityId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("communityId", "communityId", reader)
                3 -> {
                    urlPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b1000.inv()
                }
            }
        }

        reader.endObject()

        // 0xfffffff6 is -1 with bits 0 and 3 cleared, which happens only when both logoImage and
        // urlPath were present, so no default value is needed.
        if (mask0 == 0xfffffff6.toInt()) {
            return NotiCommunityInfo(
                logoImage = logoImage,
                communityName = communityName ?: throw Util.missingProperty("communityName", "communityName", reader),
                communityId = communityId ?: throw Util.missingProperty("communityId", "communityId", reader),
                urlPath = urlPath,
            )
        }

        // If two threads race here, both may look up the constructor and store an equivalent
        // result, so the cache only saves repeated reflection.
        val constructorRef = this.constructorRef ?: NotiCommunityInfo::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Long::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }

        val params = arrayOfNulls<Any?>(6)
        params[0] = logoImage
        params[1] = communityName ?: throw Util.missingProperty("communityName", "communityName", reader)
        params[2] = communityId ?: throw Util.missingProperty("communityId", "communityId", reader)
        params[3] = urlPath
        // A set bit tells the constructor to use that parameter's default. For example, JSON
        // without logoImage but with urlPath leaves mask0 at 0xfffffff7, so logoImage becomes ""
        // rather than null. params[5], the marker argument, stays null.
        params[4] = mask0

        return constructorRef.newInstance(*params)
    }

    override fun toJson(writer: JsonWriter, info: NotiCommunityInfo?) {
        if (info == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        with(writer) {
            name("logoImage")
            nullableStringAdapter.toJson(this, info.logoImage)
            name("communityName")
            stringAdapter.toJson(this, info.communityName)
            name("communityId")
            longAdapter.toJson(this, info.communityId)
            name("urlPath")
            nullableStringAdapter.toJson(this, info.urlPath)
        }
        writer.endObject()
    }
}
