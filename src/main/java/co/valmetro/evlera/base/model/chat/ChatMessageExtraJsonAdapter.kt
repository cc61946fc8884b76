/*
 * Reads and writes ChatMessageExtra as a JSON object whose only recognized key is translation,
 * passing the list to a Moshi adapter for List<Translation>. fromJson records in bit 0 of mask0
 * whether the key appeared. It then chooses between the plain constructor and a cached reflective
 * defaults constructor.
 */
package co.valmetro.evlera.base.model.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// NOTE: THIS FILE IS AUTO-GENERATED
// From: ChatMessageExtra
class ChatMessageExtraJsonAdapter(moshi: Moshi): JsonAdapter<ChatMessageExtra>() {
    private val options = JsonReader.Options.of("translation")
    /**
     * The adapter is built from a parameterized List<Translation> type, so each element is decoded
     * by the adapter Moshi supplies for Translation.
     */
    private val nullableListOfTranslationAdapter =
        moshi.adapter<List<Translation>?>(Types.newParameterizedType(List::class.java,
            Translation::class.java), emptySet(), "translation")

    @Volatile
    private var constructorRef: Constructor<ChatMessageExtra>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ChatMessageExtra"})"

    override fun fromJson(reader: JsonReader): ChatMessageExtra {
        var mask0 = -1
        var translation: List<Translation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    translation = nullableListOfTranslationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only when translation was read, even as a JSON null. An empty
        // object leaves the mask at -1 and goes through the defaults constructor, which applies
        // the declared default.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChatMessageExtra(translation)
        } else {
            // The signature is (List, int mask, marker), and the lookup result is stored so later
            // partial objects skip the reflection.
            val localConstructor: Constructor<ChatMessageExtra> = this.constructorRef ?:
                    ChatMessageExtra::class.java.getDeclaredConstructor(List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(translation, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ChatMessageExtra?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("translation")
        nullableListOfTranslationAdapter.toJson(writer, value.translation)
        writer.endObject()
    }
}
