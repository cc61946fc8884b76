/*
 * Converts LiveStatus to and from JSON with Moshi. Reading walks the object once, matches each
 * name against a fixed option list and hands its value to a delegate adapter, while a bitmask
 * records which properties appeared. If every property appeared, the primary constructor is
 * called. Otherwise a reflectively found, cached default-argument constructor fills the missing
 * ones from LiveStatus's declared defaults. Writing emits all eight properties in a fixed order.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LiveStatus>() {
    /**
     * selectName returns a position in this list, or -1 for an unknown name, so the order here
     * must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "videoId",
        "status",
        "onAirStartAt",
        "playCount",
        "likeCount",
        "notice",
        "lipStatus",
        "callPeriodMillis",
    )

    /**
     * A single Long adapter is shared by all five Long properties, for both reading and writing.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "videoId",
    )

    private val onAirStatusAdapter: JsonAdapter<OnAirStatus> = moshi.adapter(
        OnAirStatus::class.java, emptySet(), "status",
    )

    private val nullableNoticeAdapter: JsonAdapter<Notice?> = moshi.adapter(
        Notice::class.java, emptySet(), "notice",
    )

    private val nullableLipStatusAdapter: JsonAdapter<LipStatus?> = moshi.adapter(
        LipStatus::class.java, emptySet(), "lipStatus",
    )

    /**
     * The default-argument constructor is looked up on the first partial read and then cached;
     * concurrent first reads may each look it up, and any of the results works.
     */
    @Volatile
    private var constructorRef: Constructor<LiveStatus>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LiveStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): LiveStatus {
        var videoId = 0L
        var status: OnAirStatus? = null
        var onAirStartAt = 0L
        var playCount = 0L
        var likeCount = 0L
        var notice: Notice? = null
        var lipStatus: LipStatus? = null
        var callPeriodMillis = 0L
        // All 32 bits start set, and each property read clears its own bit (videoId is bit 0
        // through callPeriodMillis at bit 7), so a bit still set later means "use the default".
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-nullable property throws here instead of falling back
                    // to the default.
                    videoId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "videoId",
                        "videoId",
                        reader,
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    status = onAirStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader,
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    onAirStartAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "onAirStartAt",
                        "onAirStartAt",
                        reader,
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    playCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playCount",
                        "playCount",
                        reader,
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    likeCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "likeCount",
                        "likeCount",
                        reader,
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // An explicit null is accepted and still clears the bit, so null is kept
                    // rather than the default.
                    notice = nullableNoticeAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    lipStatus = nullableLipStatusAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    callPeriodMillis = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "callPeriodMillis",
                        "callPeriodMillis",
                        reader,
                    )
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // Both the unknown name and its value are consumed so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Having only the low eight bits cleared means every property appeared. Example: JSON with
        // only videoId and status gives 0xfffffffc, so the reflective path runs with bits 2 to 7
        // still set.
        if (mask == 0xffffff00.toInt()) {
            return LiveStatus(
                videoId,
                status as OnAirStatus,
                onAirStartAt,
                playCount,
                likeCount,
                notice,
                lipStatus,
                callPeriodMillis,
            )
        }
        // The trailing Int and marker parameters match the signature Kotlin gives the constructor
        // that applies default arguments.
        val localConstructor: Constructor<LiveStatus> = this.constructorRef
            ?: LiveStatus::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                OnAirStatus::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Notice::class.java,
                LipStatus::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Values whose mask bit is set are ignored, so a missing status (still null here) becomes
        // OnAirStatus.DONE and a missing callPeriodMillis becomes 5000, not the 0 placeholder.
        return localConstructor.newInstance(
            videoId,
            status,
            onAirStartAt,
            playCount,
            likeCount,
            notice,
            lipStatus,
            callPeriodMillis,
            mask,
            null,
        )
    }

    /**
     * Writes all eight names in a fixed order; whether a null notice or lipStatus is emitted
     * follows the writer's serializeNulls setting. A null LiveStatus is rejected rather than
     * written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: LiveStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoId")
        longAdapter.toJson(writer, value.videoId)
        writer.name("status")
        onAirStatusAdapter.toJson(writer, value.status)
        writer.name("onAirStartAt")
        longAdapter.toJson(writer, value.onAirStartAt)
        writer.name("playCount")
        longAdapter.toJson(writer, value.playCount)
        writer.name("likeCount")
        longAdapter.toJson(writer, value.likeCount)
        writer.name("notice")
        nullableNoticeAdapter.toJson(writer, value.notice)
        writer.name("lipStatus")
        nullableLipStatusAdapter.toJson(writer, value.lipStatus)
        writer.name("callPeriodMillis")
        longAdapter.toJson(writer, value.callPeriodMillis)
        writer.endObject()
    }
}
