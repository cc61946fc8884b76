/*
 * Converts RehearsalBody to and from a JSON object with Moshi. Each of the six fields is handed to
 * a delegate adapter that is fetched once from the Moshi instance when this adapter is built.
 * fromJson matches keys by their position in options and rejects explicit nulls for the non-null
 * fields. It then builds the object either through the primary constructor or through a cached
 * reflected constructor that takes a bit mask of parameters to default. toJson writes all six
 * fields in a fixed order and refuses a null body.
 */
package co.valmetro.evlera.base.model.video.live

import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RehearsalBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RehearsalBody>() {

    /**
     * selectName returns the index of a matched key in this list, so this order fixes the numbers
     * used by the when branches in fromJson; reordering it would send values to the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "screenOrientation",
        "thumb",
        "preset",
        "communityId",
        "title",
        "memberId",
    )

    private val screenOrientationAdapter: JsonAdapter<ScreenOrientation> =
        moshi.adapter(ScreenOrientation::class.java, emptySet(), "screenOrientation")
    /**
     * thumb, preset, title and memberId all use the String type; nullable versus non-null differs
     * only in the declared Kotlin type here, so results of stringAdapter are still checked for
     * null by hand in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "thumb")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "preset")
    /**
     * Adapter for the primitive long, so communityId is read as a JSON number.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "communityId")

    @Volatile
    private var constructorRef: Constructor<RehearsalBody>? = null

    override fun fromJson(reader: JsonReader): RehearsalBody {
        reader.beginObject()
        // Bit i stands for constructor parameter i, and a set bit asks the synthetic constructor
        // to use that parameter's declared default; only thumb (parameter 1, bit value 2) ever
        // clears its bit, so after parsing the mask is either -1 or -1 and not 2, which is -3.
        var mask = -1
        var screenOrientation: ScreenOrientation? = null
        var thumb: String? = null
        var preset: String? = null
        var communityId: Long? = null
        var title: String? = null
        var memberId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed together with their values and ignored
                    // rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    screenOrientation = screenOrientationAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null field fails at once with a
                    // JsonDataException naming the property and the reader path.
                    if (screenOrientation == null) {
                        throw Util.unexpectedNull("screenOrientation", "screenOrientation", reader)
                    }
                    continue
                }
                1 -> {
                    thumb = nullableStringAdapter.fromJson(reader)
                    // An explicit null for thumb still clears its bit, so the null is kept rather
                    // than replaced by a default.
                    mask = mask and 2.inv()
                    continue
                }
                2 -> {
                    preset = stringAdapter.fromJson(reader)
                    if (preset == null) {
                        throw Util.unexpectedNull("preset", "preset", reader)
                    }
                    continue
                }
                3 -> {
                    communityId = longAdapter.fromJson(reader)
                    if (communityId == null) {
                        throw Util.unexpectedNull("communityId", "communityId", reader)
                    }
                    continue
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    continue
                }
                5 -> {
                    memberId = stringAdapter.fromJson(reader)
                    if (memberId == null) {
                        throw Util.unexpectedNull("memberId", "memberId", reader)
                    }
                    continue
                }
                else -> continue
            }
        }
        reader.endObject()

        if (mask == -3) { // the only defaulted property (thumb) was present
            // Keys absent from the JSON leave their variables null; each one is reported as a
            // missing property, a JsonDataException, before the primary constructor is called.
            if (screenOrientation == null) throw Util.missingProperty("screenOrientation", "screenOrientation", reader)
            if (preset == null) throw Util.missingProperty("preset", "preset", reader)
            if (communityId == null) throw Util.missingProperty("communityId", "communityId", reader)
            if (title == null) throw Util.missingProperty("title", "title", reader)
            if (memberId == null) throw Util.missingProperty("memberId", "memberId", reader)
            return RehearsalBody(
                screenOrientation = screenOrientation,
                thumb = thumb,
                preset = preset,
                communityId = communityId,
                title = title,
                memberId = memberId,
            )
        }

        // Reached when thumb was absent. The constructor with a trailing Int mask and a
        // DefaultConstructorMarker is the one Kotlin generates for default arguments, and it fills
        // each parameter whose mask bit is set with its declared default.
        var ctor = constructorRef
        if (ctor == null) {
            ctor = RehearsalBody::class.java.getDeclaredConstructor(
                ScreenOrientation::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }

        // Required fields are checked in argument order, so the first absent one is the one
        // reported; thumb is passed as null and replaced by its default because bit 2 is still set
        // in mask.
        return ctor.newInstance(
            screenOrientation ?: throw Util.missingProperty("screenOrientation", "screenOrientation", reader),
            thumb,
            preset ?: throw Util.missingProperty("preset", "preset", reader),
            communityId ?: throw Util.missingProperty("communityId", "communityId", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            memberId ?: throw Util.missingProperty("memberId", "memberId", reader),
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: RehearsalBody?) {
        // Moshi hands this adapter a null only when it is not wrapped with nullSafe(), so a null
        // body is treated as a caller error and not written as a JSON null.
        val body = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("screenOrientation")
        screenOrientationAdapter.toJson(writer, body.screenOrientation)
        writer.name("thumb")
        // A null thumb is written as a JSON null; with the writer's default setting, which does
        // not serialize nulls, Moshi then drops the name too, so the key can be missing from the
        // output.
        nullableStringAdapter.toJson(writer, body.thumb)
        writer.name("preset")
        stringAdapter.toJson(writer, body.preset)
        writer.name("communityId")
        longAdapter.toJson(writer, body.communityId)
        writer.name("title")
        stringAdapter.toJson(writer, body.title)
        writer.name("memberId")
        stringAdapter.toJson(writer, body.memberId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RehearsalBody)"
}
