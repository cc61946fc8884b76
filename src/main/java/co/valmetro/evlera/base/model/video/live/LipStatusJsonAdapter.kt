/*
 * Reads and writes LipStatus as a JSON object with five named keys, passing each value to a Moshi
 * adapter fetched once when the adapter is built. fromJson clears one bit of mask0 for each key it
 * reads. If all five keys arrived it calls the ordinary constructor. Otherwise it reflectively
 * calls Kotlin's default-argument constructor with the mask, so the missing fields take their
 * declared defaults. That constructor is looked up once and cached, and toJson writes all five
 * keys in a fixed order.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("LocalVariableName", "UNCHECKED_CAST", "DEPRECATION")
class LipStatusJsonAdapter(moshi: Moshi) : JsonAdapter<LipStatus>() {

    /**
     * The position of each name is the case number selectName returns below, so reordering these
     * names without reordering the when branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isPublishing",
            "playableStatus", "callPeriodMilliSecond", "trafficThrottling", "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isPublishing")

    private val playableStatusAdapter: JsonAdapter<PlayableStatus> =
            moshi.adapter(PlayableStatus::class.java, emptySet(), "playableStatus")

    /**
     * The same Long adapter serves both callPeriodMilliSecond and trafficThrottling.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "callPeriodMilliSecond")

    private val pollingStatusAdapter: JsonAdapter<PollingStatus> =
            moshi.adapter(PollingStatus::class.java, emptySet(), "status")

    /**
     * The looked-up constructor is volatile, so other threads see it once it is cached; two
     * threads racing may each do the lookup once, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<LipStatus>? = null

    override fun toString(): String = StringBuilder(31).apply {
        append("GeneratedJsonAdapter(").append("LipStatus").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): LipStatus {
        // For any absent key, these starting values are only placeholders; the constructor picks
        // the default from the mask, not from them.
        var isPublishing: Boolean? = false
        var playableStatus: PlayableStatus? = null
        var callPeriodMilliSecond: Long? = 0
        var trafficThrottling: Long? = 0
        var status: PollingStatus? = null
        // All bits start set, and bit i is cleared when key i is read; for example, with only
        // isPublishing and status present, -1 & ~1 & ~16 = -18.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, and clearing its
            // bit again changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an error naming the key rather than
                    // falling back to the default; the same holds for every branch below.
                    isPublishing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isPublishing", "isPublishing", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    playableStatus = playableStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "playableStatus", "playableStatus", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    callPeriodMilliSecond = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "callPeriodMilliSecond", "callPeriodMilliSecond", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    trafficThrottling = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "trafficThrottling", "trafficThrottling", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    status = pollingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "status", "status", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key was present, so no defaults
        // are needed and the non-null casts cannot fail.
        return if (mask0 == -32) {
            LipStatus(
                    isPublishing = isPublishing!!,
                    playableStatus = playableStatus as PlayableStatus,
                    callPeriodMilliSecond = callPeriodMilliSecond!!,
                    trafficThrottling = trafficThrottling!!,
                    status = status as PollingStatus
            )
        } else {
            // The parameter list matches the default-argument constructor: the five fields, then
            // the int mask, then a marker argument.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<LipStatus> = this.constructorRef ?:
                    LipStatus::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType,
                            PlayableStatus::class.java,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            PollingStatus::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Each set bit in the mask makes the constructor replace the matching argument with
            // its default, so the placeholders passed here are discarded for absent keys.
            localConstructor.newInstance(
                    isPublishing,
                    playableStatus,
                    callPeriodMilliSecond,
                    trafficThrottling,
                    status,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LipStatus?) {
        // Null values are refused here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isPublishing")
        booleanAdapter.toJson(writer, value_.isPublishing)

        writer.name("playableStatus")
        playableStatusAdapter.toJson(writer, value_.playableStatus)

        writer.name("callPeriodMilliSecond")
        longAdapter.toJson(writer, value_.callPeriodMilliSecond)

        writer.name("trafficThrottling")
        longAdapter.toJson(writer, value_.trafficThrottling)

        writer.name("status")
        pollingStatusAdapter.toJson(writer, value_.status)

        writer.endObject()
    }
}
