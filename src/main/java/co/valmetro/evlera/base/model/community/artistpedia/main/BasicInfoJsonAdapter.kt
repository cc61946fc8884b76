/*
 * Converts BasicInfo to and from JSON with Moshi, passing each property to a child adapter that is
 * fetched from the Moshi instance when the adapter is built. fromJson reads keys in any order,
 * matches them against a fixed name table and records in a bit mask which of the nine properties
 * appeared. When all nine appeared, it calls the primary constructor directly. Otherwise it calls
 * the Kotlin defaults constructor by reflection, passing the mask so that absent properties take
 * their declared defaults. toJson always writes all nine names in declaration order.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class BasicInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BasicInfo>() {
    /**
     * A name's index in this list is both its branch number in fromJson and its bit position in
     * the mask, so reordering the list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shareUrl", "coverInfo",
            "logoImage", "community", "description", "dDayEvent", "hasArtistInfo",
            "artistProfiles", "siteInfos")

    /**
     * shareUrl and description share this adapter; the last argument names the property in lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "shareUrl")

    private val nullableCoverInfoAdapter: JsonAdapter<CoverInfo?> =
            moshi.adapter(CoverInfo::class.java, emptySet(), "coverInfo")

    private val nullableLogoImageAdapter: JsonAdapter<LogoImage?> =
            moshi.adapter(LogoImage::class.java, emptySet(), "logoImage")

    private val nullableCommunityAdapter: JsonAdapter<Community?> =
            moshi.adapter(Community::class.java, emptySet(), "community")

    private val nullableDDayEventAdapter: JsonAdapter<DDayEvent?> =
            moshi.adapter(DDayEvent::class.java, emptySet(), "dDayEvent")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasArtistInfo")

    private val nullableListOfArtistProfileAdapter: JsonAdapter<List<ArtistProfile>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ArtistProfile::class.java),
                    emptySet(), "artistProfiles")

    private val nullableListOfSiteInfoAdapter: JsonAdapter<List<SiteInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SiteInfo::class.java),
                    emptySet(), "siteInfos")

    /**
     * The capacity of 31 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BasicInfo").append(')')
    }

    /**
     * This is the reflective defaults constructor, looked up on the first partial object and then
     * reused. Volatile lets other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<BasicInfo>? = null

    override fun fromJson(reader: JsonReader): BasicInfo {
        var shareUrl: String? = null
        var coverInfo: CoverInfo? = null
        var logoImage: LogoImage? = null
        var community: Community? = null
        var description: String? = null
        var dDayEvent: DDayEvent? = null
        // This starts as false rather than null because the reflective call passes it to a
        // primitive boolean parameter even when the key is absent.
        var hasArtistInfo: Boolean? = false
        var artistProfiles: List<ArtistProfile>? = null
        var siteInfos: List<SiteInfo>? = null
        // All bits start set. Each property that is read clears its bit, so a bit that is still
        // set tells the constructor to use the default for that parameter.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null here throws instead of falling back to the default,
                    // because the property is non-null.
                    shareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareUrl",
                            "shareUrl", reader)
                    // Index n clears bit n, which is the value 1 shl n, so index 4 clears 0x10.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    coverInfo = nullableCoverInfoAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    logoImage = nullableLogoImageAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    community = nullableCommunityAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    dDayEvent = nullableDDayEventAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    hasArtistInfo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasArtistInfo", "hasArtistInfo", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    artistProfiles = nullableListOfArtistProfileAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    siteInfos = nullableListOfSiteInfoAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
            }
        }
        reader.endObject()

        // All nine properties were read: no defaults needed.
        if (mask == 0xfffffe00.toInt()) {
            // The casts and the !! cannot fail here, because each non-null property clears its bit
            // only after a non-null read.
            return BasicInfo(
                    shareUrl = shareUrl as String,
                    coverInfo = coverInfo,
                    logoImage = logoImage,
                    community = community,
                    description = description as String,
                    dDayEvent = dDayEvent,
                    hasArtistInfo = hasArtistInfo!!,
                    artistProfiles = artistProfiles,
                    siteInfos = siteInfos
            )
        } else {
            // For example, JSON with only shareUrl and description gives mask -1 and ~0x1 and
            // ~0x10 = 0xffffffee, so the constructor applies defaults for the other seven
            // properties.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BasicInfo> = this.constructorRef ?:
                    BasicInfo::class.java.getDeclaredConstructor(String::class.java,
                            CoverInfo::class.java, LogoImage::class.java, Community::class.java,
                            String::class.java, DDayEvent::class.java, Boolean::class.javaPrimitiveType,
                            List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }

            // The trailing null fills the marker parameter. The values passed for defaulted slots,
            // such as null Strings, are replaced by the constructor's defaults.
            return localConstructor.newInstance(
                    shareUrl,
                    coverInfo,
                    logoImage,
                    community,
                    description,
                    dDayEvent,
                    hasArtistInfo,
                    artistProfiles,
                    siteInfos,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BasicInfo?) {
        if (value_ == null) {
            // A null BasicInfo throws here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all nine names in declaration order. Null values of nullable properties are
        // passed on to their child adapters as they are.
        writer.beginObject()
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value_.shareUrl)

        writer.name("coverInfo")
        nullableCoverInfoAdapter.toJson(writer, value_.coverInfo)

        writer.name("logoImage")
        nullableLogoImageAdapter.toJson(writer, value_.logoImage)

        writer.name("community")
        nullableCommunityAdapter.toJson(writer, value_.community)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("dDayEvent")
        nullableDDayEventAdapter.toJson(writer, value_.dDayEvent)

        writer.name("hasArtistInfo")
        booleanAdapter.toJson(writer, value_.hasArtistInfo)

        writer.name("artistProfiles")
        nullableListOfArtistProfileAdapter.toJson(writer, value_.artistProfiles)

        writer.name("siteInfos")
        nullableListOfSiteInfoAdapter.toJson(writer, value_.siteInfos)

        writer.endObject()
    }
}
