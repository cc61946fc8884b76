/*
 * Converts WDM to and from a JSON object with the single key wdmId. fromJson skips unknown keys
 * and records in a bit mask whether wdmId was seen. That mask decides between the plain
 * constructor and the one that fills in defaults. toJson writes the key back out.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WDMJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WDM>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wdmId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "wdmId")

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("WDM").append(')')
  }

  override fun fromJson(reader: JsonReader): WDM {
    reader.beginObject()
    var wdmId: String? = null
    // -1 sets every bit; bit 0 marks wdmId as missing.
    var _flag = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // A JSON null throws instead of using the default; clearing bit 0 makes _flag -2.
          wdmId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wdmId", "wdmId", reader)
          _flag = _flag and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    if (_flag == -2) {
      return WDM(
          wdmId = wdmId!!
      )
    }

    // With wdmId absent, _flag stays -1, and the cached default-argument constructor fills in the
    // empty string.
    return (this.constructorRef ?: WDM::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
      wdmId,
      _flag,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: WDM?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wdmId")
    stringAdapter.toJson(writer, value.wdmId)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<WDM>? = null
}
