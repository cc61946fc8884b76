/*
 * Converts Banner to and from a JSON object with Moshi, reusing one delegate adapter per value
 * type. fromJson starts from the same defaults as Banner's constructor, fills fields by key and
 * demands only landingUrlType; toJson writes all six keys in a fixed order.
 */
package co.valmetro.evlera.base.model.banner

import co.valmetro.evlera.base.model.community.extension.AppLinkType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
    /**
     * Option indexes 0 to 5 match the when branches in fromJson, so adding or reordering a name
     * here must shift those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("imageUrl", "landingUrl", "startDate", "endDate", "landingUrlType", "bannerId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageUrl")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "landingUrl")
    /**
     * Shared by startDate, endDate and bannerId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "startDate")
    private val appLinkTypeAdapter: JsonAdapter<AppLinkType> = moshi.adapter(AppLinkType::class.java, emptySet(), "landingUrlType")

    override fun toString(): String = "GeneratedJsonAdapter(Banner)"
    override fun fromJson(reader: JsonReader): Banner {
        var imageUrl: String = ""
        var landingUrl: String? = ""
        var startDate: Long = 0
        var endDate: Long = 0
        // Only this field starts as null, because Banner has no default for it; it is checked once
        // the loop ends.
        var landingUrlType: AppLinkType? = null
        var bannerId: Long = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null in a non-nullable field throws, while an absent key keeps
                // the default, so an object holding only landingUrlType yields imageUrl "" and all
                // three longs 0.
                0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                // landingUrl stays "" when the key is absent but becomes null for an explicit
                // null.
                1 -> landingUrl = nullableStringAdapter.fromJson(reader)
                2 -> startDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                3 -> endDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                4 -> landingUrlType = appLinkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landingUrlType", "landingUrlType", reader)
                5 -> bannerId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerId", "bannerId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing landingUrlType throws missingProperty here; every other field may be omitted.
        return Banner(
            imageUrl = imageUrl,
            landingUrl = landingUrl,
            startDate = startDate,
            endDate = endDate,
            landingUrlType = landingUrlType ?: throw Util.missingProperty("landingUrlType", "landingUrlType", reader),
            bannerId = bannerId
        )
    }

    override fun toJson(writer: JsonWriter, value: Banner?) {
        // Null values are rejected rather than written; callers that need null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("landingUrl")
        nullableStringAdapter.toJson(writer, value.landingUrl)
        writer.name("startDate")
        longAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        longAdapter.toJson(writer, value.endDate)
        writer.name("landingUrlType")
        appLinkTypeAdapter.toJson(writer, value.landingUrlType)
        writer.name("bannerId")
        longAdapter.toJson(writer, value.bannerId)
        writer.endObject()
    }
}
