/*
 * Reads and writes MediaLanding as a JSON object with landingType and landingUrl, and hands both
 * to Moshi adapters fetched at construction. Both constructor parameters have defaults, so
 * fromJson tracks in a two-bit mask which fields were present. With both present it calls the
 * constructor directly; otherwise it invokes the synthetic defaults constructor, found by
 * reflection and cached in constructorRef. Unknown names are skipped and explicit nulls throw.
 */
package co.valmetro.evlera.base.model.banner

import co.valmetro.evlera.base.model.popup.LandingType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaLandingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaLanding>() {
    private val options: JsonReader.Options = JsonReader.Options.of("landingType", "landingUrl")

    private val landingTypeAdapter: JsonAdapter<LandingType> = moshi.adapter(LandingType::class.java,
        emptySet(), "landingType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "landingUrl")

    @Volatile
    private var constructorRef: Constructor<MediaLanding>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MediaLanding").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaLanding {
        reader.beginObject()
        // Bit 0 stands for landingType and bit 1 for landingUrl. A bit left set asks the defaults
        // constructor to use that parameter's declared default.
        var mask = -1
        var landingType: LandingType? = null
        var landingUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    landingType = landingTypeAdapter.fromJson(reader)
                    if (landingType == null) {
                        throw Util.unexpectedNull("landingType", "landingType", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    landingUrl = stringAdapter.fromJson(reader)
                    if (landingUrl == null) {
                        throw Util.unexpectedNull("landingUrl", "landingUrl", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. Example: the JSON object {"landingUrl":"x"}
        // leaves the mask at 0xfffffffe, so the reflective branch builds a MediaLanding with
        // landingType PLATFORM and landingUrl x.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return MediaLanding(
                landingType as LandingType,
                landingUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor to handle absent parameters
            val localConstructor: Constructor<MediaLanding> = this.constructorRef ?: MediaLanding::class.java.getDeclaredConstructor(
                LandingType::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // landingType or landingUrl is still null only when its bit is set, so the defaults
            // constructor replaces it. The final null fills the marker parameter.
            return localConstructor.newInstance(
                landingType,
                landingUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaLanding?) {
        // Null input throws; wrapping this adapter with nullSafe is the way to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both fields are always written, in the same order as options.
        writer.beginObject()
        writer.name("landingType")
        landingTypeAdapter.toJson(writer, value_.landingType)
        writer.name("landingUrl")
        stringAdapter.toJson(writer, value_.landingUrl)
        writer.endObject()
    }
}
