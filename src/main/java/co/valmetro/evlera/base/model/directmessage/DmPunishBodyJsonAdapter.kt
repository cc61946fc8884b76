/*
 * Converts DmPunishBody to and from a JSON object that holds one optional "action" string.
 * fromJson skips unknown keys. Whether "action" appeared decides which constructor runs: if
 * present, even as null, the primary constructor is used. If absent, mask bit 0 stays set and the
 * cached reflective default-argument constructor runs, so the declared null default applies.
 * toJson always writes the action name.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DmPunishBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<DmPunishBody>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("action")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(
            String::class.java, emptySet(), "action")

    @Volatile
    private var constructorRef: Constructor<DmPunishBody>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("DmPunishBody").append(')')
        }

    override fun fromJson(reader: JsonReader): DmPunishBody {
        var action: String? = null
        // Only bit 0 matters; it is cleared once "action" has been read.
        var mask0 = -1
        reader. beginObject()
        while (reader.hasNext ()) {
            when (reader. selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader. skipName()
                    reader.skipValue ()
                }
                0 -> {
                    // Null is accepted because action is nullable, and it still counts as present.
                    action = nullableStringAdapter.fromJson (reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject ()
        // Example: {"action":"x"} gives -1 & ~1 = ~1 and the direct call, while {} leaves -1 and
        // takes the reflective path.
        if (mask0 == 0x1.inv()) {
        // All parameters
        return DmPunishBody(
          action=action
        )
      } else {
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?:
            DmPunishBody::class.java.getDeclaredConstructor(String::class.java,  Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        return localConstructor.newInstance(
        action,
        mask0,
        null)
      }
  }

    override fun toJson(writer: JsonWriter, body: DmPunishBody?) {
        if (body === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." ) }
        writer. beginObject()
        writer.name ("action" )
        nullableStringAdapter.toJson(writer,   body.action)
        writer. endObject()
    }
}
