/*
 * Reads and writes FanLetterRequestExtension as a JSON object whose only key is fanLetter. The
 * nested value is handled by the FanLetterRequestBody adapter obtained from the Moshi instance, so
 * that adapter's required-field and default handling applies inside it.
 */
package co.valmetro.evlera.base.model.community.fanletter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FanLetterRequestExtensionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FanLetterRequestExtension>() {

  private val options: JsonReader.Options = JsonReader.Options.of("fanLetter")

  private val fanLetterRequestBodyAdapter: JsonAdapter<FanLetterRequestBody> =
      moshi.adapter(FanLetterRequestBody::class.java, emptySet(), "fanLetter")

  override fun toString(): String = "GeneratedJsonAdapter(${"FanLetterRequestExtension"})"

  override fun fromJson(reader: JsonReader): FanLetterRequestExtension {
    var fanLetter: FanLetterRequestBody? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped. An explicit null fanLetter throws at once, and a missing one
      // throws after endObject.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          fanLetter = fanLetterRequestBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "fanLetter", "fanLetter", reader)
        }
      }
    }
    reader.endObject()
    return FanLetterRequestExtension(
        fanLetter = fanLetter ?: throw Util.missingProperty("fanLetter", "fanLetter", reader)
    )
  }

  /**
   * A null value throws rather than writing JSON null; wrapping the adapter with nullSafe allows
   * null.
   */
  override fun toJson(writer: JsonWriter, value: FanLetterRequestExtension?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fanLetter")
    fanLetterRequestBodyAdapter.toJson(writer, value.fanLetter)
    writer.endObject()
  }
}
