/*
 * Converts LiveParam to and from a JSON object with fourteen keys, using one Moshi sub-adapter per
 * value type. fromJson reads keys in any order into local variables and records which defaultable
 * properties appeared in a bit mask. If every defaultable property is present, it calls the
 * primary constructor directly. Otherwise it calls the Kotlin synthetic defaults constructor
 * through reflection and caches that constructor in constructorRef. toJson writes all fourteen
 * keys in a fixed order.
 */
package co.valmetro.evlera.base.model.video.live

import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class LiveParamJsonAdapter(moshi: Moshi) : JsonAdapter<LiveParam>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so the
     * order must match the when branches and the mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("onAirStartAt", "screenOrientation", "liveType", "paid", "thumb", "previewVodId", "notification", "special", "captioned", "presetName", "liveThumb", "liveOnly", "immediateOnAir", "prevCaptionVideoId")
    /**
     * Requested with Long::class.java, which is the primitive type, so it gives the non-nullable
     * long adapter; nullableLongAdapter below uses javaObjectType to get the boxed, nullable one.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "onAirStartAt")
    private val screenOrientationAdapter: JsonAdapter<ScreenOrientation> = moshi.adapter(ScreenOrientation::class.java, emptySet(), "screenOrientation")
    private val liveTypeAdapter: JsonAdapter<LiveType> = moshi.adapter(LiveType::class.java, emptySet(), "liveType")
    /**
     * Shared by all eight Boolean properties; the last argument is only the property name given to
     * Moshi for this lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "paid")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "thumb")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "presetName")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "prevCaptionVideoId")

    /**
     * Cached reflective lookup of the defaults constructor. If several threads make the first call
     * together, each may look it up, and whichever one is stored last is reused.
     */
    @Volatile
    private var constructorRef: Constructor<LiveParam>? = null

    /**
     * A JSON null for a non-nullable key throws unexpectedNull. A missing onAirStartAt,
     * screenOrientation or liveType throws missingProperty. When a key appears more than once, the
     * last value wins.
     */
    override fun fromJson(reader: JsonReader): LiveParam {
        var onAirStartAt: Long? = null
        var screenOrientation: ScreenOrientation? = null
        var liveType: LiveType? = null
        // These false and null starting values are only placeholders; when a key is absent its
        // mask bit stays set and the constructor replaces the placeholder with the declared
        // default.
        var paid: Boolean? = false
        var thumb: String? = null
        var previewVodId: String? = null
        var notification: Boolean? = false
        var special: Boolean? = false
        var captioned: Boolean? = false
        var presetName: String? = null
        var liveThumb: Boolean? = false
        var liveOnly: Boolean? = false
        var immediateOnAir: Boolean? = false
        var prevCaptionVideoId: Long? = null
        // Starts with every bit set. Bits 3 to 13 belong to the properties paid through
        // prevCaptionVideoId, and each bit is cleared when its key is read. Bits 0 to 2, for the
        // three required properties, are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for any key that is not in options, so both the name
                    // and its value are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    onAirStartAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onAirStartAt", "onAirStartAt", reader)
                }
                1 -> {
                    screenOrientation = screenOrientationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenOrientation", "screenOrientation", reader)
                }
                2 -> {
                    liveType = liveTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveType", "liveType", reader)
                }
                3 -> {
                    paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paid", "paid", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // A JSON null is accepted here, but the bit is still cleared, so an explicit
                    // null replaces the declared default instead of falling back to it.
                    thumb = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    previewVodId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    notification = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notification", "notification", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    special = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("special", "special", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    captioned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("captioned", "captioned", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    presetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("presetName", "presetName", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    liveThumb = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveThumb", "liveThumb", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    liveOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveOnly", "liveOnly", reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    immediateOnAir = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("immediateOnAir", "immediateOnAir", reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    prevCaptionVideoId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffc007 has only bits 3 to 13 clear, so this is true only when all eleven defaultable
        // keys were present. For example, JSON holding just the three required keys plus paid
        // leaves mask0 as 0xfffffff7, which takes the reflective branch.
        if (mask0 == 0xffffc007.toInt()) {
            return LiveParam(
                onAirStartAt = onAirStartAt ?: throw Util.missingProperty("onAirStartAt", "onAirStartAt", reader),
                screenOrientation = screenOrientation ?: throw Util.missingProperty("screenOrientation", "screenOrientation", reader),
                liveType = liveType ?: throw Util.missingProperty("liveType", "liveType", reader),
                paid = paid as Boolean,
                thumb = thumb,
                previewVodId = previewVodId,
                notification = notification as Boolean,
                special = special as Boolean,
                captioned = captioned as Boolean,
                presetName = presetName as String,
                liveThumb = liveThumb as Boolean,
                liveOnly = liveOnly as Boolean,
                immediateOnAir = immediateOnAir as Boolean,
                prevCaptionVideoId = prevCaptionVideoId
            )
        } else {
            // Parameter types follow the primary constructor, followed by the Int mask and the
            // DefaultConstructorMarker that the Kotlin synthetic defaults constructor takes. That
            // constructor substitutes the declared default for each parameter whose bit is set in
            // mask0.
            val localConstructor: Constructor<LiveParam> = this.constructorRef ?: LiveParam::class.java.getDeclaredConstructor(Long::class.java, ScreenOrientation::class.java, LiveType::class.java, Boolean::class.java, String::class.java, String::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, String::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Long::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                onAirStartAt ?: throw Util.missingProperty("onAirStartAt", "onAirStartAt", reader),
                screenOrientation ?: throw Util.missingProperty("screenOrientation", "screenOrientation", reader),
                liveType ?: throw Util.missingProperty("liveType", "liveType", reader),
                paid,
                thumb,
                previewVodId,
                notification,
                special,
                captioned,
                presetName,
                liveThumb,
                liveOnly,
                immediateOnAir,
                prevCaptionVideoId,
                mask0,
                null
            )
        }
    }

    /**
     * Emits every property, nullable ones included, in the same order as options, by passing each
     * value to the adapter that fromJson uses for that key.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LiveParam?) {
        // The adapter rejects a null LiveParam itself; callers that need null support must wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("onAirStartAt")
        longAdapter.toJson(writer, value_.onAirStartAt)
        writer.name("screenOrientation")
        screenOrientationAdapter.toJson(writer, value_.screenOrientation)
        writer.name("liveType")
        liveTypeAdapter.toJson(writer, value_.liveType)
        writer.name("paid")
        booleanAdapter.toJson(writer, value_.paid)
        writer.name("thumb")
        nullableStringAdapter.toJson(writer, value_.thumb)
        writer.name("previewVodId")
        nullableStringAdapter.toJson(writer, value_.previewVodId)
        writer.name("notification")
        booleanAdapter.toJson(writer, value_.notification)
        writer.name("special")
        booleanAdapter.toJson(writer, value_.special)
        writer.name("captioned")
        booleanAdapter.toJson(writer, value_.captioned)
        writer.name("presetName")
        stringAdapter.toJson(writer, value_.presetName)
        writer.name("liveThumb")
        booleanAdapter.toJson(writer, value_.liveThumb)
        writer.name("liveOnly")
        booleanAdapter.toJson(writer, value_.liveOnly)
        writer.name("immediateOnAir")
        booleanAdapter.toJson(writer, value_.immediateOnAir)
        writer.name("prevCaptionVideoId")
        nullableLongAdapter.toJson(writer, value_.prevCaptionVideoId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LiveParam)"
    }
}
