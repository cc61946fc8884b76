/*
 * Converts FanLetterRequestPhoto to and from a JSON object whose keys are height, url and width,
 * and all three are required. fromJson walks the object's names through the options table and
 * passes each value to the shared Int or String adapter. It builds the photo only after the object
 * is closed. toJson writes the same three keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.fanletter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FanLetterRequestPhotoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FanLetterRequestPhoto>() {
  /**
   * selectName returns the index of a matched key in this table (0 height, 1 url, 2 width) or -1,
   * so the order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "url", "width")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FanLetterRequestPhoto").append(')')
  }

  override fun fromJson(reader: JsonReader): FanLetterRequestPhoto {
    var height: Int? = null
    var url: String? = null
    var width: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> height = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("height", "height", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null for any key fails at once with unexpectedNull. A key that never appears fails
    // here, after endObject, with missingProperty, because this adapter has no defaults to fall
    // back on.
    return FanLetterRequestPhoto(
        height = height ?: throw Util.missingProperty("height", "height", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FanLetterRequestPhoto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
