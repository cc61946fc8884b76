/*
 * Converts the popup JSON object to and from Popup with Moshi, handing each field to a
 * type-specific adapter created once in the constructor. Reading walks the object's names, fills
 * one local per known key and records in a bit mask which keys appeared. Writing emits all fifteen
 * keys in a fixed order. When every key was present the primary constructor is called directly;
 * otherwise a constructor found by reflection takes the mask and fills in the absent fields, and
 * that constructor is cached for later calls.
 */
package co.valmetro.evlera.base.model.popup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PopupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Popup>() {
    /**
     * The order of names here fixes the indices selectName returns, and the when branches in
     * fromJson and the mask bits depend on those indices, so inserting a name shifts every later
     * index and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("popupId", "type", "closePeriod",
        "appVersion", "appVersionSelect", "osVersion", "osVersionSelect", "weight", "forceUpdate", "startDate",
        "endDate", "text", "image", "landing", "marketUrl")

    /**
     * Shared by popupId, weight, startDate and endDate, all of which are non-null primitives.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(),
        "popupId")

    private val popupTypeAdapter: JsonAdapter<PopupType> = moshi.adapter(PopupType::class.java, emptySet(),
        "type")

    private val nullableClosePeriodAdapter: JsonAdapter<ClosePeriod?> =
        moshi.adapter(ClosePeriod::class.java, emptySet(), "closePeriod")

    /**
     * Serves appVersion, osVersion and marketUrl; it is nullable, so a JSON null is stored rather
     * than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "appVersion")

    private val nullableVersionSelectAdapter: JsonAdapter<VersionSelect?> =
        moshi.adapter(VersionSelect::class.java, emptySet(), "appVersionSelect")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
        emptySet(), "forceUpdate")

    private val nullableTextAdapter: JsonAdapter<Text?> = moshi.adapter(Text::class.java, emptySet(),
        "text")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(),
        "image")

    private val nullableLandingAdapter: JsonAdapter<Landing?> =
        moshi.adapter(Landing::class.java, emptySet(), "landing")

    /**
     * Set lazily in fromJson the first time a key is missing. It is Volatile so that a lookup made
     * on one thread is seen by others; two threads racing may each look it up, and either result
     * is stored.
     */
    @Volatile
    private var constructorRef: Constructor<Popup>? = null

    override fun toString(): String {
        // Capacity 27 equals the length of "GeneratedJsonAdapter(Popup)": 21 + 5 + 1.
        return StringBuilder(27).append("GeneratedJsonAdapter(").append("Popup").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Popup {
        var constructorRef = this.constructorRef
        // Primitive fields start at zero or false only as placeholders; when their key is absent,
        // the mask makes the constructor replace them with defaults.
        var popupId: Long = 0
        var type: PopupType? = null
        var closePeriod: ClosePeriod? = null
        var appVersion: String? = null
        var appVersionSelect: VersionSelect? = null
        var osVersion: String? = null
        var osVersionSelect: VersionSelect? = null
        var weight: Long = 0
        var forceUpdate: Boolean = false
        var startDate: Long = 0
        var endDate: Long = 0
        var text: Text? = null
        var image: Image? = null
        var landing: Landing? = null
        var marketUrl: String? = null
        // All 32 bits start set; bit n is cleared when the key at index n in options is read, so a
        // bit that is still set means the key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored so that extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this non-null field throws through Util.unexpectedNull
                    // instead of leaving the placeholder in place.
                    popupId = this.longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("popupId", "popupId", reader)
                    // Clears bit 0, since 0xfffffffe has every bit set except the lowest.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = this.popupTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Nullable field: an explicit null still clears its bit, so it counts as
                    // present and overrides any default.
                    closePeriod = this.nullableClosePeriodAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    appVersion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    appVersionSelect = this.nullableVersionSelectAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    osVersion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    osVersionSelect = this.nullableVersionSelectAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    weight = this.longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("weight", "weight", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    forceUpdate = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("forceUpdate", "forceUpdate", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    startDate = this.longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("startDate", "startDate", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    endDate = this.longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("endDate", "endDate", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    text = this.nullableTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    image = this.nullableImageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    landing = this.nullableLandingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    marketUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffff8000 has the low 15 bits clear, which means all fifteen keys appeared. For
        // example, JSON holding only popupId and type leaves mask0 = 0xfffffffc and takes the else
        // branch.
        if (mask0 == 0xffff8000.toInt()) {
            // The cast to PopupType cannot fail here, because bit 1 is cleared only after a
            // non-null type has been assigned.
            return Popup(
                popupId = popupId,
                type = type as PopupType,
                closePeriod = closePeriod,
                appVersion = appVersion,
                appVersionSelect = appVersionSelect,
                osVersion = osVersion,
                osVersionSelect = osVersionSelect,
                weight = weight,
                forceUpdate = forceUpdate,
                startDate = startDate,
                endDate = endDate,
                text = text,
                image = image,
                landing = landing,
                marketUrl = marketUrl
            )
        } else {
            if (constructorRef == null) {
                // Looks up the constructor that takes every parameter plus an int mask and a
                // marker, which is the form Kotlin generates for constructors with default
                // arguments.
                constructorRef = Popup::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    PopupType::class.java, ClosePeriod::class.java, String::class.java, VersionSelect::class.java,
                    String::class.java, VersionSelect::class.java, Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Text::class.java, Image::class.java, Landing::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }

            // Passing mask0 makes each parameter whose bit is still set take its default instead
            // of the placeholder passed here; the trailing null fills the marker slot.
            return constructorRef!!.newInstance(
                popupId,
                type,
                closePeriod,
                appVersion,
                appVersionSelect,
                osVersion,
                osVersionSelect,
                weight,
                forceUpdate,
                startDate,
                endDate,
                text,
                image,
                landing,
                marketUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Popup?) {
        if (value == null) {
            // Null input is rejected; callers that want null output must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Writes every key, including nullable ones, in the same order as options; the reader
            // matches keys by name and does not depend on this order.
            writer.beginObject()
            writer.name("popupId")
            this.longAdapter.toJson(writer, value.popupId)
            writer.name("type")
            this.popupTypeAdapter.toJson(writer, value.type)
            writer.name("closePeriod")
            this.nullableClosePeriodAdapter.toJson(writer, value.closePeriod)
            writer.name("appVersion")
            this.nullableStringAdapter.toJson(writer, value.appVersion)
            writer.name("appVersionSelect")
            this.nullableVersionSelectAdapter.toJson(writer, value.appVersionSelect)
            writer.name("osVersion")
            this.nullableStringAdapter.toJson(writer, value.osVersion)
            writer.name("osVersionSelect")
            this.nullableVersionSelectAdapter.toJson(writer, value.osVersionSelect)
            writer.name("weight")
            this.longAdapter.toJson(writer, value.weight)
            writer.name("forceUpdate")
            this.booleanAdapter.toJson(writer, value.forceUpdate)
            writer.name("startDate")
            this.longAdapter.toJson(writer, value.startDate)
            writer.name("endDate")
            this.longAdapter.toJson(writer, value.endDate)
            writer.name("text")
            this.nullableTextAdapter.toJson(writer, value.text)
            writer.name("image")
            this.nullableImageAdapter.toJson(writer, value.image)
            writer.name("landing")
            this.nullableLandingAdapter.toJson(writer, value.landing)
            writer.name("marketUrl")
            this.nullableStringAdapter.toJson(writer, value.marketUrl)
            writer.endObject()
        }
    }
}
