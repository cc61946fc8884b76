/*
 * Converts between JSON objects and ExtensionMediaVideo values with Moshi, using one delegate
 * adapter per property type that is obtained from the Moshi instance at construction. Reading
 * walks the object once. Each key is matched against a fixed name table, and its index picks the
 * branch that decodes the value and clears that property's bit in one of two int masks. After the
 * object closes, the masks decide the next step: if all 39 properties arrived, the constructor is
 * called directly; otherwise a cached constructor, found by reflection, takes the masks and fills
 * in defaults for the missing ones. Writing emits all 39 properties in the same order as the name
 * table.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.video.live.LiveType
import co.valmetro.evlera.base.model.video.live.OnAirStatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

/**
 * Apart from the cached reflective constructor, the adapter keeps no state between calls. Every
 * delegate is resolved once, here in the constructor, and both fromJson and toJson reuse it.
 */
@Suppress("TooManyFunctions")
internal class ExtensionMediaVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtensionMediaVideo>() {

    /**
     * The index of each name is its branch number in fromJson's when, and the same index is the
     * position of the matching constructor parameter. For example, "notification" is index 31,
     * handled by branch 31 and tracked by the top bit of mask0, while "previewInfraVideoId" at
     * index 32 moves to bit 0 of mask1. Inserting or reordering a name without renumbering the
     * branches and bits would send values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "liveToVod",
            "infraVideoId",
            "encodingStatus",
            "onAirStartAt",
            "errorCode",
            "drmStatus",
            "videoId",
            "type",
            "membershipOnly",
            "noticeYn",
            "message",
            "playCount",
            "likeCount",
            "vodId",
            "screenOrientation",
            "noticeAt",
            "previewVodId",
            "previewType",
            "previewYn",
            "paid",
            "secureEncodingStatus",
            "playTime",
            "serviceId",
            "serviceName",
            "cancelAt",
            "liveOnly",
            "liveType",
            "liveThumb",
            "endAt",
            "publishUrl",
            "special",
            "notification",
            "previewInfraVideoId",
            "presetName",
            "captioned",
            "startAt",
            "multiviewYn",
            "multiview",
            "status"
        )

    /**
     * One Boolean delegate serves all ten Boolean properties, not only liveToVod; the third
     * argument only names a field for Moshi's own error reporting. Because the adapter type is
     * nullable, a JSON null comes back as null and is rejected by the branch that called it, not
     * inside the delegate.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "liveToVod"
    )

    /**
     * Shared by all eight String properties: infraVideoId, vodId, previewVodId,
     * secureEncodingStatus, serviceName, publishUrl, previewInfraVideoId and presetName.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "infraVideoId"
    )

    /**
     * This delegate and the eight after it each serve exactly one property. Whatever adapter the
     * Moshi instance provides for these types decides how their JSON values look.
     */
    private val encodingStatusAdapter: JsonAdapter<EncodingStatus?> = moshi.adapter(
        EncodingStatus::class.java,
        emptySet(),
        "encodingStatus"
    )

    /**
     * Shared by the nine Long properties, from onAirStartAt through startAt. A JSON number that
     * does not fit a Long is rejected inside the delegate before the null check in the branch
     * runs.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "onAirStartAt"
    )

    /**
     * Shared by the three Int properties: errorCode, message and serviceId.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "errorCode"
    )

    private val drmStatusAdapter: JsonAdapter<DrmStatus?> = moshi.adapter(
        DrmStatus::class.java,
        emptySet(),
        "drmStatus"
    )

    private val videoTypeAdapter: JsonAdapter<VideoType?> = moshi.adapter(
        VideoType::class.java,
        emptySet(),
        "type"
    )

    private val screenOrientationAdapter: JsonAdapter<ScreenOrientation?> = moshi.adapter(
        ScreenOrientation::class.java,
        emptySet(),
        "screenOrientation"
    )

    private val previewTypeAdapter: JsonAdapter<PreviewType?> = moshi.adapter(
        PreviewType::class.java,
        emptySet(),
        "previewType"
    )

    /**
     * LiveType and OnAirStatus come from the video.live package. Any adapter registered on the
     * Moshi instance for them therefore also shapes this object's liveType and status values.
     */
    private val liveTypeAdapter: JsonAdapter<LiveType?> = moshi.adapter(
        LiveType::class.java,
        emptySet(),
        "liveType"
    )

    private val notificationTypeAdapter: JsonAdapter<NotificationType?> = moshi.adapter(
        NotificationType::class.java,
        emptySet(),
        "notification"
    )

    private val multiViewAdapter: JsonAdapter<MultiView?> = moshi.adapter(
        MultiView::class.java,
        emptySet(),
        "multiview"
    )

    private val onAirStatusAdapter: JsonAdapter<OnAirStatus?> = moshi.adapter(
        OnAirStatus::class.java,
        emptySet(),
        "status"
    )

    @Volatile
    private var constructorRef: Constructor<ExtensionMediaVideo>? = null

    /**
     * Capacity 41 is exactly the length of the result: 21 characters for "GeneratedJsonAdapter(",
     * 19 for "ExtensionMediaVideo" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ExtensionMediaVideo")
        append(')')
    }

    /**
     * Reads one JSON object and returns a new ExtensionMediaVideo, never null. A JSON null at this
     * position fails in beginObject unless the adapter is wrapped with nullSafe(). Keys that are
     * present must carry non-null values. Keys not in options are ignored. Absent keys take the
     * defaults applied by the mask-taking constructor in the else branch.
     */
    @Suppress("ComplexMethod", "LongMethod", "ThrowsCount")
    override fun fromJson(reader: JsonReader): ExtensionMediaVideo {
        // The reflective constructor's primitive parameters cannot accept null, so the Boolean,
        // Long and Int locals start at false, 0L and 0. For an absent property these placeholders
        // are passed along but ignored, because that property's mask bit stays set. Object-typed
        // locals start at null and follow the same path.
        var liveToVod: Boolean? = false
        var infraVideoId: String? = null
        var encodingStatus: EncodingStatus? = null
        var onAirStartAt: Long? = 0L
        var errorCode: Int? = 0
        var drmStatus: DrmStatus? = null
        var videoId: Long? = 0L
        var type: VideoType? = null
        var membershipOnly: Boolean? = false
        var noticeYn: Boolean? = false
        var message: Int? = 0
        var playCount: Long? = 0L
        var likeCount: Long? = 0L
        var vodId: String? = null
        var screenOrientation: ScreenOrientation? = null
        var noticeAt: Long? = 0L
        var previewVodId: String? = null
        var previewType: PreviewType? = null
        var previewYn: Boolean? = false
        var paid: Boolean? = false
        var secureEncodingStatus: String? = null
        var playTime: Long? = 0L
        var serviceId: Int? = 0
        var serviceName: String? = null
        var cancelAt: Long? = 0L
        var liveOnly: Boolean? = false
        var liveType: LiveType? = null
        var liveThumb: Boolean? = false
        var endAt: Long? = 0L
        var publishUrl: String? = null
        var special: Boolean? = false
        var notification: NotificationType? = null
        var previewInfraVideoId: String? = null
        var presetName: String? = null
        var captioned: Boolean? = false
        var startAt: Long? = 0L
        var multiviewYn: Boolean? = false
        var multiview: MultiView? = null
        var status: OnAirStatus? = null
        // One bit per field; a cleared bit means the field was read, a set bit means its default is used
        var mask0 = -1
        // Tracks the last seven properties, indices 32 to 38, in bits 0 to 6; its upper 25 bits
        // are never cleared.
        var mask1 = -1
        // Fails if the next token is not the start of an object, so arrays, primitives and JSON
        // null are rejected before any property is read.
        reader.beginObject()
        // The loop ends at the object's closing brace. Keys are matched by name, so their order in
        // the input does not matter.
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 when the key is
            // not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed along with its value, including any nested object
                    // or array, so extra fields neither fail the read nor leave the reader out of
                    // step.
                    reader.skipName()
                    reader.skipValue()
                }

                // Each branch follows one pattern: decode with the type's delegate, turn a JSON
                // null into the exception from Util.unexpectedNull (which names the property and
                // the reader's path), then clear this property's bit. A duplicate key decodes
                // again and overwrites the earlier value, and clearing a bit that is already clear
                // changes nothing.
                0 -> {
                    liveToVod = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "liveToVod",
                        "liveToVod",
                        reader
                    )
                    // Bit 0 of mask0 belongs to liveToVod. If this is the first key read, mask0
                    // goes from -1 to -2 here.
                    mask0 = mask0 and 0x0000_0001.inv()
                }

                1 -> {
                    infraVideoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "infraVideoId",
                        "infraVideoId",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0002.inv()
                }

                2 -> {
                    encodingStatus = encodingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "encodingStatus",
                        "encodingStatus",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0004.inv()
                }

                3 -> {
                    onAirStartAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "onAirStartAt",
                        "onAirStartAt",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0008.inv()
                }

                4 -> {
                    errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "errorCode",
                        "errorCode",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0010.inv()
                }

                5 -> {
                    drmStatus = drmStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "drmStatus",
                        "drmStatus",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0020.inv()
                }

                6 -> {
                    // videoId reuses the same Long delegate as the other eight Long properties.
                    // Only the local it assigns and bit 6 of mask0 distinguish this branch from
                    // them.
                    videoId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "videoId",
                        "videoId",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0040.inv()
                }

                7 -> {
                    type = videoTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0080.inv()
                }

                8 -> {
                    membershipOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "membershipOnly",
                        "membershipOnly",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0100.inv()
                }

                9 -> {
                    noticeYn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "noticeYn",
                        "noticeYn",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0200.inv()
                }

                10 -> {
                    message = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0400.inv()
                }

                11 -> {
                    playCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playCount",
                        "playCount",
                        reader
                    )
                    mask0 = mask0 and 0x0000_0800.inv()
                }

                12 -> {
                    likeCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "likeCount",
                        "likeCount",
                        reader
                    )
                    mask0 = mask0 and 0x0000_1000.inv()
                }

                13 -> {
                    vodId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vodId",
                        "vodId",
                        reader
                    )
                    mask0 = mask0 and 0x0000_2000.inv()
                }

                14 -> {
                    screenOrientation = screenOrientationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "screenOrientation",
                            "screenOrientation",
                            reader
                        )
                    mask0 = mask0 and 0x0000_4000.inv()
                }

                15 -> {
                    noticeAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "noticeAt",
                        "noticeAt",
                        reader
                    )
                    mask0 = mask0 and 0x0000_8000.inv()
                }

                16 -> {
                    previewVodId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "previewVodId",
                        "previewVodId",
                        reader
                    )
                    mask0 = mask0 and 0x0001_0000.inv()
                }

                17 -> {
                    previewType = previewTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "previewType",
                        "previewType",
                        reader
                    )
                    mask0 = mask0 and 0x0002_0000.inv()
                }

                18 -> {
                    previewYn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "previewYn",
                        "previewYn",
                        reader
                    )
                    mask0 = mask0 and 0x0004_0000.inv()
                }

                19 -> {
                    paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paid",
                        "paid",
                        reader
                    )
                    mask0 = mask0 and 0x0008_0000.inv()
                }

                20 -> {
                    secureEncodingStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "secureEncodingStatus",
                        "secureEncodingStatus",
                        reader
                    )
                    mask0 = mask0 and 0x0010_0000.inv()
                }

                21 -> {
                    playTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playTime",
                        "playTime",
                        reader
                    )
                    mask0 = mask0 and 0x0020_0000.inv()
                }

                22 -> {
                    serviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceId",
                        "serviceId",
                        reader
                    )
                    mask0 = mask0 and 0x0040_0000.inv()
                }

                23 -> {
                    serviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceName",
                        "serviceName",
                        reader
                    )
                    mask0 = mask0 and 0x0080_0000.inv()
                }

                24 -> {
                    cancelAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cancelAt",
                        "cancelAt",
                        reader
                    )
                    mask0 = mask0 and 0x0100_0000.inv()
                }

                25 -> {
                    liveOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "liveOnly",
                        "liveOnly",
                        reader
                    )
                    mask0 = mask0 and 0x0200_0000.inv()
                }

                26 -> {
                    liveType = liveTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "liveType",
                        "liveType",
                        reader
                    )
                    mask0 = mask0 and 0x0400_0000.inv()
                }

                27 -> {
                    liveThumb = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "liveThumb",
                        "liveThumb",
                        reader
                    )
                    mask0 = mask0 and 0x0800_0000.inv()
                }

                28 -> {
                    endAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endAt",
                        "endAt",
                        reader
                    )
                    mask0 = mask0 and 0x1000_0000.inv()
                }

                29 -> {
                    publishUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publishUrl",
                        "publishUrl",
                        reader
                    )
                    mask0 = mask0 and 0x2000_0000.inv()
                }

                30 -> {
                    special = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "special",
                        "special",
                        reader
                    )
                    mask0 = mask0 and 0x4000_0000.inv()
                }

                31 -> {
                    notification = notificationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "notification",
                        "notification",
                        reader
                    )
                    // The literal 0x8000_0000 exceeds Int.MAX_VALUE, so Kotlin types it as a Long.
                    // toInt() turns it into Int.MIN_VALUE, the sign bit, and inv() keeps every
                    // other bit. The result clears bit 31 for notification, the last of the 32
                    // properties mask0 can track.
                    mask0 = mask0 and 0x8000_0000.toInt().inv()
                }

                // From index 32 on, bits are tracked in mask1, starting again at bit 0:
                // previewInfraVideoId is bit 0 and status, at index 38, is bit 6.
                32 -> {
                    previewInfraVideoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "previewInfraVideoId",
                        "previewInfraVideoId",
                        reader
                    )
                    mask1 = mask1 and 0x0000_0001.inv()
                }

                33 -> {
                    presetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "presetName",
                        "presetName",
                        reader
                    )
                    mask1 = mask1 and 0x0000_0002.inv()
                }

                34 -> {
                    captioned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "captioned",
                        "captioned",
                        reader
                    )
                    mask1 = mask1 and 0x0000_0004.inv()
                }

                35 -> {
                    startAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startAt",
                        "startAt",
                        reader
                    )
                    mask1 = mask1 and 0x0000_0008.inv()
                }

                36 -> {
                    multiviewYn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "multiviewYn",
                        "multiviewYn",
                        reader
                    )
                    mask1 = mask1 and 0x0000_0010.inv()
                }

                37 -> {
                    multiview = multiViewAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "multiview",
                        "multiview",
                        reader
                    )
                    mask1 = mask1 and 0x0000_0020.inv()
                }

                38 -> {
                    status = onAirStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                    mask1 = mask1 and 0x0000_0040.inv()
                }
            }
        }
        // Consumes the closing brace, which the loop stops at without consuming. Without this call
        // the caller's next read would start inside this object.
        reader.endObject()
        // The direct path needs every property to have been seen. mask0 is 0 once all 32 of its
        // bits are cleared, and mask1 is -0x80 (0xFFFFFF80) once bits 0 to 6 are cleared while the
        // 25 untouched upper bits stay set. For example, if every key is present except status,
        // mask1 ends at -0x80 plus 0x40, which is -64, so the else branch runs.
        if (mask0 == 0 && mask1 == -0x80) {
            // None of these !! can fail. Reaching this branch means every branch above ran, and
            // each one either assigned a non-null value or threw.
            return ExtensionMediaVideo(
                liveToVod = liveToVod!!,
                infraVideoId = infraVideoId!!,
                encodingStatus = encodingStatus!!,
                onAirStartAt = onAirStartAt!!,
                errorCode = errorCode!!,
                drmStatus = drmStatus!!,
                videoId = videoId!!,
                type = type!!,
                membershipOnly = membershipOnly!!,
                noticeYn = noticeYn!!,
                message = message!!,
                playCount = playCount!!,
                likeCount = likeCount!!,
                vodId = vodId!!,
                screenOrientation = screenOrientation!!,
                noticeAt = noticeAt!!,
                previewVodId = previewVodId!!,
                previewType = previewType!!,
                previewYn = previewYn!!,
                paid = paid!!,
                secureEncodingStatus = secureEncodingStatus!!,
                playTime = playTime!!,
                serviceId = serviceId!!,
                serviceName = serviceName!!,
                cancelAt = cancelAt!!,
                liveOnly = liveOnly!!,
                liveType = liveType!!,
                liveThumb = liveThumb!!,
                endAt = endAt!!,
                publishUrl = publishUrl!!,
                special = special!!,
                notification = notification!!,
                previewInfraVideoId = previewInfraVideoId!!,
                presetName = presetName!!,
                captioned = captioned!!,
                startAt = startAt!!,
                multiviewYn = multiviewYn!!,
                multiview = multiview!!,
                status = status!!,
            )
        } else {
            // Some fields were missing: go through the synthetic constructor that fills in defaults
            val localConstructor: Constructor<ExtensionMediaVideo> =
                this.constructorRef
                    ?: ExtensionMediaVideo::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        EncodingStatus::class.java,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        DrmStatus::class.java,
                        Long::class.javaPrimitiveType,
                        VideoType::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        ScreenOrientation::class.java,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        PreviewType::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        LiveType::class.java,
                        Boolean::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        NotificationType::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        MultiView::class.java,
                        OnAirStatus::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).apply {
                        // Caches the constructor so later reads with missing properties skip
                        // getDeclaredConstructor. The parameter list above must match
                        // ExtensionMediaVideo's primary constructor in order and type, followed by
                        // two Int masks and the marker; otherwise the lookup throws
                        // NoSuchMethodException.
                        this@ExtensionMediaVideoJsonAdapter.constructorRef = this
                    }
            // Passes every local, whether read or placeholder, then both masks and null for the
            // marker. In Kotlin's default-argument constructor, a set bit means that parameter's
            // default is computed and the passed value is ignored. For a read missing only status,
            // mask0 is 0 and mask1 is -64, so only bit 6 is set and only status gets its default.
            // Reflection unboxes the primitive arguments, and an exception thrown inside the
            // constructor arrives wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                liveToVod, infraVideoId, encodingStatus, onAirStartAt, errorCode,
                drmStatus, videoId, type, membershipOnly, noticeYn, message,
                playCount, likeCount, vodId, screenOrientation, noticeAt,
                previewVodId, previewType, previewYn, paid, secureEncodingStatus,
                playTime, serviceId, serviceName, cancelAt, liveOnly, liveType,
                liveThumb, endAt, publishUrl, special, notification,
                previewInfraVideoId, presetName, captioned, startAt,
                multiviewYn, multiview, status, mask0, mask1, null
            )
        }
    }

    /**
     * Writes one object with all 39 keys in options order, even when a value equals the class's
     * default. Each value goes through the same delegate used for reading, so the output carries
     * every key and reads back through the direct constructor path.
     */
    @Suppress("LongMethod")
    override fun toJson(writer: JsonWriter, video: ExtensionMediaVideo?) {
        // A null instance is an error here rather than being written as JSON null. Wrapping with
        // nullSafe() is what makes a null value write as null.
        if (video == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names and values must alternate. Each name() call below is followed by exactly one
        // delegate toJson for that property, and adding a name without a value would make the
        // writer reject the next name.
        writer.beginObject()
        writer.name("liveToVod")
        booleanAdapter.toJson(writer, video.liveToVod)
        writer.name("infraVideoId")
        stringAdapter.toJson(writer, video.infraVideoId)
        writer.name("encodingStatus")
        encodingStatusAdapter.toJson(writer, video.encodingStatus)
        writer.name("onAirStartAt")
        longAdapter.toJson(writer, video.onAirStartAt)
        writer.name("errorCode")
        intAdapter.toJson(writer, video.errorCode)
        writer.name("drmStatus")
        drmStatusAdapter.toJson(writer, video.drmStatus)
        writer.name("videoId")
        longAdapter.toJson(writer, video.videoId)
        writer.name("type")
        videoTypeAdapter.toJson(writer, video.type)
        writer.name("membershipOnly")
        booleanAdapter.toJson(writer, video.membershipOnly)
        writer.name("noticeYn")
        booleanAdapter.toJson(writer, video.noticeYn)
        writer.name("message")
        intAdapter.toJson(writer, video.message)
        writer.name("playCount")
        longAdapter.toJson(writer, video.playCount)
        writer.name("likeCount")
        longAdapter.toJson(writer, video.likeCount)
        writer.name("vodId")
        stringAdapter.toJson(writer, video.vodId)
        writer.name("screenOrientation")
        screenOrientationAdapter.toJson(writer, video.screenOrientation)
        writer.name("noticeAt")
        longAdapter.toJson(writer, video.noticeAt)
        writer.name("previewVodId")
        stringAdapter.toJson(writer, video.previewVodId)
        writer.name("previewType")
        previewTypeAdapter.toJson(writer, video.previewType)
        writer.name("previewYn")
        booleanAdapter.toJson(writer, video.previewYn)
        writer.name("paid")
        booleanAdapter.toJson(writer, video.paid)
        writer.name("secureEncodingStatus")
        stringAdapter.toJson(writer, video.secureEncodingStatus)
        writer.name("playTime")
        longAdapter.toJson(writer, video.playTime)
        writer.name("serviceId")
        intAdapter.toJson(writer, video.serviceId)
        writer.name("serviceName")
        stringAdapter.toJson(writer, video.serviceName)
        writer.name("cancelAt")
        longAdapter.toJson(writer, video.cancelAt)
        writer.name("liveOnly")
        booleanAdapter.toJson(writer, video.liveOnly)
        writer.name("liveType")
        liveTypeAdapter.toJson(writer, video.liveType)
        writer.name("liveThumb")
        booleanAdapter.toJson(writer, video.liveThumb)
        writer.name("endAt")
        longAdapter.toJson(writer, video.endAt)
        writer.name("publishUrl")
        stringAdapter.toJson(writer, video.publishUrl)
        writer.name("special")
        booleanAdapter.toJson(writer, video.special)
        writer.name("notification")
        notificationTypeAdapter.toJson(writer, video.notification)
        writer.name("previewInfraVideoId")
        stringAdapter.toJson(writer, video.previewInfraVideoId)
        writer.name("presetName")
        stringAdapter.toJson(writer, video.presetName)
        writer.name("captioned")
        booleanAdapter.toJson(writer, video.captioned)
        writer.name("startAt")
        longAdapter.toJson(writer, video.startAt)
        writer.name("multiviewYn")
        booleanAdapter.toJson(writer, video.multiviewYn)
        writer.name("multiview")
        multiViewAdapter.toJson(writer, video.multiview)
        // status is written last, matching its index 38 in options. Reading does not depend on key
        // order, so this order only affects the output text.
        writer.name("status")
        onAirStatusAdapter.toJson(writer, video.status)
        // Closes the object. If a delegate throws before this point, the writer is left inside an
        // unfinished object.
        writer.endObject()
    }
}
