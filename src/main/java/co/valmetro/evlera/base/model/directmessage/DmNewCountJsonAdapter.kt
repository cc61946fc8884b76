/*
 * Reads and writes DmNewCount as a JSON object with the names newCount and pollingSec, both
 * decoded by one Long adapter. fromJson clears a mask0 bit for each field it reads and uses that
 * mask to choose between a direct constructor call and the cached reflective defaults constructor;
 * toJson always writes both fields.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DmNewCountJsonAdapter(moshi: Moshi) : JsonAdapter<DmNewCount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("newCount", "pollingSec")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "newCount")

  @Volatile
  private var constructorRef: Constructor<DmNewCount>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DmNewCount").append(')')
  }

  override fun fromJson(reader: JsonReader): DmNewCount {
    var newCount: Long? = 0
    var pollingSec: Long? = 0
    // Bit 0 stands for newCount and bit 1 for pollingSec; a bit still set after the loop marks a
    // missing field.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          newCount = longAdapter.fromJson(reader)
          // A JSON null throws here instead of defaulting to 0.
          if (newCount == null) {
            throw Util.unexpectedNull("newCount", "newCount", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          pollingSec = longAdapter.fromJson(reader)
          if (pollingSec == null) {
            throw Util.unexpectedNull("pollingSec", "pollingSec", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // Reading both fields leaves 0xfffffffc. Example: {"newCount":3} leaves 0xfffffffe, so the
    // defaults constructor is called with that mask and fills pollingSec with its declared default
    // of 0.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DmNewCount(
          newCount = newCount!!,
          pollingSec = pollingSec!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DmNewCount> = this.constructorRef ?:
          DmNewCount::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that the defaults constructor signature
      // requires.
      return localConstructor.newInstance(newCount, pollingSec, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DmNewCount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newCount")
    longAdapter.toJson(writer, value_.newCount)
    writer.name("pollingSec")
    longAdapter.toJson(writer, value_.pollingSec)
    writer.endObject()
  }
}
