/*
 * Reads and writes one YoutubeTrackData as a JSON object with startTime and color. fromJson fills
 * locals and clears one mask bit for each name found, skipping unknown names. If both names appear
 * it calls the constructor directly. Otherwise a cached reflective lookup of the defaults
 * constructor supplies values for the missing fields.
 */
package co.valmetro.evlera.base.model.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class YoutubeTrackDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<YoutubeTrackData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("startTime", "color")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "startTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  @Volatile
  private var constructorRef: Constructor<YoutubeTrackData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("YoutubeTrackData").append(')') }

  override fun fromJson(reader: JsonReader): YoutubeTrackData {
    // startTime starts at 0L rather than null because the reflective call cannot pass null into a
    // primitive long parameter; the value is ignored while the 1 bit stays set.
    var startTime: Long? = 0L
    var color: String? = null
    // A cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          startTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("startTime", "startTime", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A JSON null color throws instead of falling back to the default.
          color = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("color", "color", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // For {"startTime":5} only the 1 bit is cleared, leaving -2, so the constructor below keeps
    // startTime 5 and uses "#000000" for color.
    if (mask0 == -4) {
      return YoutubeTrackData(
          startTime = startTime as Long,
          color = color as String
      )
    }
    val localConstructor: Constructor<YoutubeTrackData> = this.constructorRef
        ?: YoutubeTrackData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(startTime, color, mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: YoutubeTrackData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTime")
    // Both names are always written, so a defaulted color appears in the output as #000000.
    longAdapter.toJson(writer, value_.startTime)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
