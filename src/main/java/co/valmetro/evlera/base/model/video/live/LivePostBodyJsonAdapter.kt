/*
 * Reads and writes a LivePostBody as a JSON object with five keys, handing each value to an
 * adapter Moshi supplies for its type. fromJson accepts the keys in any order, matches them by
 * index against options, and tracks in a bit mask which defaultable properties were present. If
 * all of them were present it calls the primary constructor. Otherwise it calls the defaults
 * constructor, which it looks up by reflection and caches, and passes the mask so that absent
 * properties take their declared defaults.
 */
package co.valmetro.evlera.base.model.video.live

import co.valmetro.evlera.base.model.community.post.RestrictCountry
import co.valmetro.evlera.base.model.community.post.SectionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class LivePostBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LivePostBody>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "body",
            "extension",
            "membershipOnly",
            "sectionType",
            "restrictedCountries",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "body",
        )
    private val extensionAdapter: JsonAdapter<Extension> =
        moshi.adapter(
            Extension::class.java,
            emptySet(),
            "extension",
        )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "membershipOnly",
        )
    private val sectionTypeAdapter: JsonAdapter<SectionType> =
        moshi.adapter(
            SectionType::class.java,
            emptySet(),
            "sectionType",
        )
    private val nullableRestrictCountryAdapter: JsonAdapter<RestrictCountry?> =
        moshi.adapter(
            RestrictCountry::class.java,
            emptySet(),
            "restrictedCountries",
        )

    /**
     * The defaults constructor is looked up on first use only; Volatile makes the cached reference
     * visible to other threads, and two threads racing at first use just look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<LivePostBody>? = null

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("LivePostBody").append(')')
        }

    override fun fromJson(reader: JsonReader): LivePostBody {
        var body: String? = null
        var extension: Extension? = null
        var membershipOnly: Boolean? = null
        var sectionType: SectionType? = null
        var restrictedCountries: RestrictCountry? = null
        // Every bit starts set; a cleared bit means its key was read, even as an explicit null, so
        // that property does not fall back to its default. Bit 0x02 for extension is never cleared
        // because extension is required and checked separately.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    body = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }

                // A JSON null for extension fails here at once; a missing extension key is caught
                // after the loop.
                1 -> {
                    extension =
                        this.extensionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "extension",
                                "extension",
                                reader,
                            )
                }

                2 -> {
                    membershipOnly = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    sectionType =
                        this.sectionTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "sectionType",
                                "sectionType",
                                reader,
                            )
                    mask0 = mask0 and 0x08.inv()
                }

                4 -> {
                    restrictedCountries = this.nullableRestrictCountryAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe2 is every bit set except 0x01, 0x04, 0x08 and 0x10, meaning all four
        // defaultable keys were read. Example: JSON holding only extension and sectionType leaves
        // mask0 at 0xfffffff7, so the reflective branch runs, and the still-set bits 0x01, 0x04
        // and 0x10 make body, membershipOnly and restrictedCountries take their defaults.
        if (mask0 == 0xffffffe2.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LivePostBody(
                body = body,
                extension = extension ?: throw Util.missingProperty("extension", "extension", reader),
                membershipOnly = membershipOnly,
                sectionType = sectionType as SectionType,
                restrictedCountries = restrictedCountries,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LivePostBody> =
                this.constructorRef ?: LivePostBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    Extension::class.java,
                    Boolean::class.javaObjectType,
                    SectionType::class.java,
                    RestrictCountry::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; a missing sectionType is passed as
            // null with bit 0x08 still set, so the constructor uses its default instead.
            return localConstructor.newInstance(
                body,
                extension ?: throw Util.missingProperty("extension", "extension", reader),
                membershipOnly,
                sectionType,
                restrictedCountries,
                mask0,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: LivePostBody?,
    ) {
        // A null value is rejected rather than written; callers that need JSON null wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("body")
        this.nullableStringAdapter.toJson(writer, value.body)
        writer.name("extension")
        this.extensionAdapter.toJson(writer, value.extension)
        writer.name("membershipOnly")
        this.nullableBooleanAdapter.toJson(writer, value.membershipOnly)
        writer.name("sectionType")
        this.sectionTypeAdapter.toJson(writer, value.sectionType)
        writer.name("restrictedCountries")
        this.nullableRestrictCountryAdapter.toJson(writer, value.restrictedCountries)
        writer.endObject()
    }
}
