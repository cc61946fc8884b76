/*
 * Converts LiveStart objects to and from JSON objects with Moshi. Each property is handed to a
 * typed adapter, and all of these adapters are fetched from the Moshi instance when this adapter
 * is constructed. fromJson accepts keys in any order and matches them against a fixed name table.
 * It rejects nulls for non-null properties and records in a bit mask which defaulted properties
 * were present. When every defaulted property appeared it calls the primary constructor; otherwise
 * it passes the mask to LiveStart's synthetic defaults constructor, which it finds by reflection
 * and caches.
 */
package co.valmetro.evlera.base.model.video.live

import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * All adapter lookups run while this object is constructed, so a Moshi instance that cannot supply
 * ScreenOrientation, LiveType or OnAirStatus adapters fails here rather than on the first decode.
 */
class LiveStartJsonAdapter(moshi: Moshi) : JsonAdapter<LiveStart>() {
    /**
     * The index of each name is what selectName returns and what the when branches in fromJson
     * switch on. For defaulted properties the same index is the bit position in mask0; for
     * example, "thumb" at index 4 clears bit 0x10. Reordering this list means renumbering both the
     * branches and the mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoId", "onAirStartAt",
            "paid", "screenOrientation", "thumb", "previewVodId", "playCount", "infraVideoId",
            "noticeYn", "noticeAt", "liveType", "status", "startAt", "endAt", "cancelAt", "special",
            "captioned", "presetName", "liveThumb", "liveOnly", "publishUrl")

    /**
     * One primitive-long adapter serves every Long property: videoId, onAirStartAt, playCount,
     * noticeAt, startAt, endAt and cancelAt. The trailing "videoId" only labels this lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "videoId")

    /**
     * Shared by all six Boolean properties: paid, noticeYn, special, captioned, liveThumb and
     * liveOnly.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "paid")

    private val screenOrientationAdapter: JsonAdapter<ScreenOrientation> =
            moshi.adapter<ScreenOrientation>(ScreenOrientation::class.java, emptySet(),
                    "screenOrientation")

    /**
     * Used only for thumb and previewVodId, the two properties that may hold null, so fromJson
     * does no null check after either read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "thumb")

    /**
     * Used for infraVideoId, presetName and publishUrl, and fromJson rejects a null from it for
     * each of them.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "infraVideoId")

    /**
     * liveType and status each get their own adapter from the Moshi instance, and both are
     * required non-null properties in fromJson.
     */
    private val liveTypeAdapter: JsonAdapter<LiveType> =
            moshi.adapter<LiveType>(LiveType::class.java, emptySet(), "liveType")

    private val onAirStatusAdapter: JsonAdapter<OnAirStatus> =
            moshi.adapter<OnAirStatus>(OnAirStatus::class.java, emptySet(), "status")

    /**
     * The capacity of 31 equals the length of "GeneratedJsonAdapter(LiveStart)", that is 21 + 9 +
     * 1 characters.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LiveStart").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<LiveStart>? = null

    /**
     * Reads exactly one JSON object. A null for a non-null property throws at its key via
     * unexpectedNull, while an absent required key throws only after the object is closed, via
     * missingProperty. Unknown keys are skipped, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): LiveStart {
        var videoId: Long? = null
        var onAirStartAt: Long? = null
        var paid: Boolean? = null
        var screenOrientation: ScreenOrientation? = null
        var thumb: String? = null
        var previewVodId: String? = null
        // Defaulted properties start with a value so that the !! conversions below succeed when
        // their key is absent. In that case their mask bit stays set, and the synthetic
        // constructor evaluates the declared default instead of using the passed value.
        var playCount: Long? = 0L
        var infraVideoId: String? = null
        var noticeYn: Boolean? = false
        var noticeAt: Long? = 0L
        var liveType: LiveType? = null
        var status: OnAirStatus? = null
        var startAt: Long? = 0L
        var endAt: Long? = 0L
        var cancelAt: Long? = 0L
        var special: Boolean? = false
        var captioned: Boolean? = false
        var presetName: String? = null
        var liveThumb: Boolean? = false
        var liveOnly: Boolean? = false
        var publishUrl: String? = null
        // All 32 bits start set, and reading each defaulted key clears its bit. Required
        // properties (bits 0–3, 7, 10, 11 and 20) never touch the mask, so a finished mask depends
        // only on which defaulted keys appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options for a known name. For any other name it
            // returns -1 and leaves the name unconsumed.
            when (reader.selectName(options)) {
                0 -> {
                    videoId = longAdapter.fromJson(reader)
                    // The check happens at the key so that the error carries the reader path where
                    // the null was found. The missingProperty checks at the end only report absent
                    // keys.
                    if (videoId == null) {
                        throw unexpectedNull("videoId", "videoId", reader)
                    }
                }
                1 -> {
                    onAirStartAt = longAdapter.fromJson(reader)
                    if (onAirStartAt == null) {
                        throw unexpectedNull("onAirStartAt", "onAirStartAt", reader)
                    }
                }
                2 -> {
                    paid = booleanAdapter.fromJson(reader)
                    if (paid == null) {
                        throw unexpectedNull("paid", "paid", reader)
                    }
                }
                3 -> {
                    screenOrientation = screenOrientationAdapter.fromJson(reader)
                    if (screenOrientation == null) {
                        throw unexpectedNull("screenOrientation", "screenOrientation", reader)
                    }
                }
                // There is no null check here because thumb is nullable. An explicit JSON null is
                // kept and still counts as present, so bit 4 is cleared.
                4 -> {
                    thumb = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 4).inv()
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    previewVodId = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 5).inv()
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    playCount = longAdapter.fromJson(reader)
                    if (playCount == null) {
                        throw unexpectedNull("playCount", "playCount", reader)
                    }
                    // $mask = $mask and (1 shl 6).inv()
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    infraVideoId = stringAdapter.fromJson(reader)
                    if (infraVideoId == null) {
                        throw unexpectedNull("infraVideoId", "infraVideoId", reader)
                    }
                }
                8 -> {
                    noticeYn = booleanAdapter.fromJson(reader)
                    if (noticeYn == null) {
                        throw unexpectedNull("noticeYn", "noticeYn", reader)
                    }
                    // $mask = $mask and (1 shl 8).inv()
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    noticeAt = longAdapter.fromJson(reader)
                    if (noticeAt == null) {
                        throw unexpectedNull("noticeAt", "noticeAt", reader)
                    }
                    // $mask = $mask and (1 shl 9).inv()
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    liveType = liveTypeAdapter.fromJson(reader)
                    if (liveType == null) {
                        throw unexpectedNull("liveType", "liveType", reader)
                    }
                }
                11 -> {
                    status = onAirStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw unexpectedNull("status", "status", reader)
                    }
                }
                12 -> {
                    startAt = longAdapter.fromJson(reader)
                    if (startAt == null) {
                        throw unexpectedNull("startAt", "startAt", reader)
                    }
                    // $mask = $mask and (1 shl 12).inv()
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    endAt = longAdapter.fromJson(reader)
                    if (endAt == null) {
                        throw unexpectedNull("endAt", "endAt", reader)
                    }
                    // $mask = $mask and (1 shl 13).inv()
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    cancelAt = longAdapter.fromJson(reader)
                    if (cancelAt == null) {
                        throw unexpectedNull("cancelAt", "cancelAt", reader)
                    }
                    // $mask = $mask and (1 shl 14).inv()
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    special = booleanAdapter.fromJson(reader)
                    if (special == null) {
                        throw unexpectedNull("special", "special", reader)
                    }
                    // $mask = $mask and (1 shl 15).inv()
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    captioned = booleanAdapter.fromJson(reader)
                    if (captioned == null) {
                        throw unexpectedNull("captioned", "captioned", reader)
                    }
                    // $mask = $mask and (1 shl 16).inv()
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    // presetName has a default but is non-null, so an explicit null here throws
                    // rather than falling back to the default. Only an absent key gets the
                    // default.
                    presetName = stringAdapter.fromJson(reader)
                    if (presetName == null) {
                        throw unexpectedNull("presetName", "presetName", reader)
                    }
                    // $mask = $mask and (1 shl 17).inv()
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    liveThumb = booleanAdapter.fromJson(reader)
                    if (liveThumb == null) {
                        throw unexpectedNull("liveThumb", "liveThumb", reader)
                    }
                    // $mask = $mask and (1 shl 18).inv()
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    liveOnly = booleanAdapter.fromJson(reader)
                    if (liveOnly == null) {
                        throw unexpectedNull("liveOnly", "liveOnly", reader)
                    }
                    // $mask = $mask and (1 shl 19).inv()
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    publishUrl = stringAdapter.fromJson(reader)
                    if (publishUrl == null) {
                        throw unexpectedNull("publishUrl", "publishUrl", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched key, and skipValue
                    // consumes its whole value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the object is fully read before any result is built or
        // any missingProperty error is raised.
        reader.endObject()
        // 0xFFF00C8F is -1 with bits 4, 5, 6, 8, 9 and 12 through 19 cleared, meaning all 13
        // defaulted properties were present. Example: JSON holding every key except thumb leaves
        // bit 4 set, giving 0xFFF00C9F, so the reflective branch runs. In the direct branch the !!
        // and the cast cannot fail, because every defaulted value was read and null-checked.
        return if (mask0 == 0xFFF00C8F.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            LiveStart(
                videoId = videoId ?: throw missingProperty("videoId", "videoId", reader),
                onAirStartAt = onAirStartAt ?: throw missingProperty("onAirStartAt", "onAirStartAt", reader),
                paid = paid ?: throw missingProperty("paid", "paid", reader),
                screenOrientation = screenOrientation ?: throw missingProperty("screenOrientation", "screenOrientation", reader),
                thumb = thumb,
                previewVodId = previewVodId,
                playCount = playCount!!.toLong(),
                infraVideoId = infraVideoId ?: throw missingProperty("infraVideoId", "infraVideoId", reader),
                noticeYn = noticeYn!!,
                noticeAt = noticeAt!!.toLong(),
                liveType = liveType ?: throw missingProperty("liveType", "liveType", reader),
                status = status ?: throw missingProperty("status", "status", reader),
                startAt = startAt!!.toLong(),
                endAt = endAt!!.toLong(),
                cancelAt = cancelAt!!.toLong(),
                special = special!!,
                captioned = captioned!!,
                presetName = presetName as String,
                liveThumb = liveThumb!!,
                liveOnly = liveOnly!!,
                publishUrl = publishUrl ?: throw missingProperty("publishUrl", "publishUrl", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LiveStart> = this.constructorRef ?:
                LiveStart::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        ScreenOrientation::class.java, String::class.java, String::class.java,
                        Long::class.javaPrimitiveType, String::class.java,
                        Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        LiveType::class.java, OnAirStatus::class.java, Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        String::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stores the looked-up constructor so that later decodes with missing defaults
                    // take the cached path.
                    this.constructorRef = it
                }
            // Arguments must match the parameter types listed above one for one: the 21 properties
            // in declaration order, then mask0 telling the constructor which defaults to apply,
            // then null for the marker. Required properties are still checked here, so a missing
            // videoId throws before the reflective call.
            localConstructor.newInstance(
                videoId ?: throw missingProperty("videoId", "videoId", reader),
                onAirStartAt ?: throw missingProperty("onAirStartAt", "onAirStartAt", reader),
                paid ?: throw missingProperty("paid", "paid", reader),
                screenOrientation ?: throw missingProperty("screenOrientation", "screenOrientation", reader),
                thumb,
                previewVodId,
                playCount!!.toLong(),
                infraVideoId ?: throw missingProperty("infraVideoId", "infraVideoId", reader),
                noticeYn!!,
                noticeAt!!.toLong(),
                liveType ?: throw missingProperty("liveType", "liveType", reader),
                status ?: throw missingProperty("status", "status", reader),
                startAt!!.toLong(),
                endAt!!.toLong(),
                cancelAt!!.toLong(),
                special!!,
                captioned!!,
                presetName,
                liveThumb!!,
                liveOnly!!,
                publishUrl ?: throw missingProperty("publishUrl", "publishUrl", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null LiveStart is rejected with a NullPointerException whose message points callers to
     * nullSafe(), which handles null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: LiveStart?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names here must stay identical to those in options. A renamed key would be skipped
        // as unknown when read back by fromJson, and for a required property that makes the decode
        // fail with missingProperty.
        writer.beginObject()
        writer.name("videoId")
        longAdapter.toJson(writer, value_.videoId)
        writer.name("onAirStartAt")
        longAdapter.toJson(writer, value_.onAirStartAt)
        writer.name("paid")
        booleanAdapter.toJson(writer, value_.paid)
        writer.name("screenOrientation")
        screenOrientationAdapter.toJson(writer, value_.screenOrientation)
        writer.name("thumb")
        nullableStringAdapter.toJson(writer, value_.thumb)
        writer.name("previewVodId")
        nullableStringAdapter.toJson(writer, value_.previewVodId)
        writer.name("playCount")
        longAdapter.toJson(writer, value_.playCount)
        writer.name("infraVideoId")
        stringAdapter.toJson(writer, value_.infraVideoId)
        writer.name("noticeYn")
        booleanAdapter.toJson(writer, value_.noticeYn)
        writer.name("noticeAt")
        longAdapter.toJson(writer, value_.noticeAt)
        writer.name("liveType")
        liveTypeAdapter.toJson(writer, value_.liveType)
        writer.name("status")
        onAirStatusAdapter.toJson(writer, value_.status)
        writer.name("startAt")
        longAdapter.toJson(writer, value_.startAt)
        writer.name("endAt")
        longAdapter.toJson(writer, value_.endAt)
        writer.name("cancelAt")
        longAdapter.toJson(writer, value_.cancelAt)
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
        writer.name("publishUrl")
        stringAdapter.toJson(writer, value_.publishUrl)
        writer.endObject()
    }
}
