/*
 * Converts RehearsalInfo to and from a JSON object with Moshi. All seven fields have defaults, so
 * fromJson records in a bit mask which keys actually appeared. When every key is present it calls
 * the primary constructor directly. Otherwise it calls a cached reflected default-arguments
 * constructor that fills in the declared defaults for the keys that never appeared. toJson writes
 * all seven fields in a fixed order.
 */
package co.valmetro.evlera.base.model.video.live

import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import co.valmetro.evlera.base.model.community.member.Member
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RehearsalInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RehearsalInfo>() {

    /**
     * The index of each name here is the number selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "screenOrientation",
        "thumb",
        "member",
        "rehearsalSeq",
        "serviceId",
        "serviceName",
        "title",
    )

    private val screenOrientationAdapter: JsonAdapter<ScreenOrientation> =
        moshi.adapter(ScreenOrientation::class.java, emptySet(), "screenOrientation")
    /**
     * One nullable String adapter is shared by thumb, serviceId, serviceName and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "thumb")
    private val nullableMemberAdapter: JsonAdapter<Member?> = moshi.adapter(Member::class.java, emptySet(), "member")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "rehearsalSeq")

    @Volatile
    private var constructorRef: Constructor<RehearsalInfo>? = null

    override fun fromJson(reader: JsonReader): RehearsalInfo {
        // Starts at 0L, not null, so that when the key is absent the reflective call below passes
        // a boxed long to the primitive parameter instead of a null that newInstance would reject;
        // the value is then ignored because bit 8 stays set.
        var rehearsalSeq: Long? = 0L
        reader.beginObject()
        // Each of the seven fields clears its own bit when its key appears, even with a null
        // value. With all seven present, -1 with bits 1 through 64 cleared is -128. With only
        // title present, the mask is -1 minus 64, which is -65, so the other six take their
        // defaults.
        var mask = -1
        var screenOrientation: ScreenOrientation? = null
        var thumb: String? = null
        var member: Member? = null
        var serviceId: String? = null
        var serviceName: String? = null
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    screenOrientation = screenOrientationAdapter.fromJson(reader)
                    // An explicit null is rejected before the bit is cleared, so a cleared bit 1
                    // always means a non-null screenOrientation.
                    if (screenOrientation == null) {
                        throw Util.unexpectedNull("screenOrientation", "screenOrientation", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    thumb = nullableStringAdapter.fromJson(reader)
                    // A JSON null here also clears the bit, so a thumb key with a null value
                    // yields thumb = null, not the default empty string.
                    mask = mask and 2.inv()
                }
                2 -> {
                    member = nullableMemberAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    rehearsalSeq = longAdapter.fromJson(reader)
                    if (rehearsalSeq == null) {
                        throw Util.unexpectedNull("rehearsalSeq", "rehearsalSeq", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    serviceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    serviceName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // Every key was seen, so the primary constructor runs; the !! calls cannot fail because
        // screenOrientation and rehearsalSeq clear their bits only after passing their null
        // checks.
        if (mask == -128) {
            return RehearsalInfo(
                screenOrientation = screenOrientation!!,
                thumb = thumb,
                member = member,
                rehearsalSeq = rehearsalSeq!!,
                serviceId = serviceId,
                serviceName = serviceName,
                title = title,
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The trailing Int and DefaultConstructorMarker parameters select Kotlin's synthetic
            // default-arguments constructor.
            localConstructor = RehearsalInfo::class.java.getDeclaredConstructor(
                ScreenOrientation::class.java,
                String::class.java,
                Member::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorRef = it
            }
        }
        // Absent fields are passed as null (or 0 for rehearsalSeq) and ignored, because their bits
        // are still set and the constructor uses the defaults declared in RehearsalInfo, such as
        // LANDSCAPE, empty strings and a null member; the final null fills the marker parameter.
        val instance: RehearsalInfo = localConstructor.newInstance(
            screenOrientation,
            thumb,
            member,
            rehearsalSeq,
            serviceId,
            serviceName,
            title,
            mask,
            null,
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: RehearsalInfo?) {
        // A null value reaches this adapter only when it is not wrapped with nullSafe(), so it is
        // rejected rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("screenOrientation")
        screenOrientationAdapter.toJson(writer, value_.screenOrientation)
        writer.name("thumb")
        // Null strings and a null member are written as JSON null, which the writer drops together
        // with the name unless it is set to serialize nulls.
        nullableStringAdapter.toJson(writer, value_.thumb)
        writer.name("member")
        nullableMemberAdapter.toJson(writer, value_.member)
        writer.name("rehearsalSeq")
        longAdapter.toJson(writer, value_.rehearsalSeq)
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, value_.serviceId)
        writer.name("serviceName")
        nullableStringAdapter.toJson(writer, value_.serviceName)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RehearsalInfo)"
}
