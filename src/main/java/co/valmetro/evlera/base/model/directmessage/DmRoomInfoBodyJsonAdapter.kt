/*
 * Converts DmRoomInfoBody to and from JSON with three nullable fields. fromJson records in a
 * bitmask which keys appeared. When all three keys appeared, it calls the constructor directly.
 * Otherwise it looks up and caches the Kotlin default-argument constructor, so absent fields take
 * their declared defaults. toJson always writes all three keys, nulls included.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DmRoomInfoBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmRoomInfoBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nickname", "profileImageUrl", "fixedTop")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "nickname"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "fixedTop"
    )

    /**
     * Holds the cached reflective constructor. It is volatile so other threads see it once it is
     * set, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DmRoomInfoBody>? = null

    override fun fromJson(reader: JsonReader): DmRoomInfoBody {
        var nickname: String? = null
        var profileImageUrl: String? = null
        var fixedTop: Boolean? = null
        // Each set bit marks a parameter still to be defaulted. Bits 0, 1 and 2 stand for
        // nickname, profileImageUrl and fixedTop.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Whatever this read returns, null included, the key now counts as present.
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    profileImageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    fixedTop = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value means bits 0 to 2 were all cleared, so every key was seen. For example,
        // {"nickname":"a"} leaves the mask at 0xfffffffe, so the other branch runs.
        return if (mask == 0xfffffff8.toInt()) {
            DmRoomInfoBody(
                nickname = nickname,
                profileImageUrl = profileImageUrl,
                fixedTop = fixedTop
            )
        } else {
            val localConstructor = constructorRef ?: DmRoomInfoBody::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(nickname, profileImageUrl, fixedTop, mask, null) as DmRoomInfoBody
        }
    }

    override fun toJson(writer: JsonWriter, value_: DmRoomInfoBody?) {
        // Callers must wrap the adapter with nullSafe() to have a null value written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("profileImageUrl")
        nullableStringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("fixedTop")
        nullableBooleanAdapter.toJson(writer, value_.fixedTop)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DmRoomInfoBody").append(')')
    }
}
