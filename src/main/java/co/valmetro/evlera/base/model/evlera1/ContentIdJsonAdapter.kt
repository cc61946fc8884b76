/*
 * Reads and writes ContentId as a JSON object whose three string fields all go through one Moshi
 * String adapter. Every field must be present and non-null: an explicit null throws as soon as it
 * is read, and a missing key throws after the object ends. Unknown keys are skipped, and a
 * repeated key keeps its last value.
 */
package co.valmetro.evlera.base.model.evlera1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentIdJsonAdapter(moshi: Moshi) : JsonAdapter<ContentId>() {
  /**
   * selectName returns 0, 1 or 2 in this order, matching the when branches in fromJson, and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("srcId", "id", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "srcId")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ContentId").append(')') }

  override fun fromJson(reader: JsonReader): ContentId {
    var srcId: String? = null
    var id: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> srcId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("srcId", "srcId", reader)
        1 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        2 -> type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentId(
        srcId = srcId ?: throw Util.missingProperty("srcId", "srcId", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * Keys are written in the fixed order srcId, id, type, whatever order they had when read.
   */
  override fun toJson(writer: JsonWriter, id: ContentId?) {
    if (id == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("srcId")
    stringAdapter.toJson(writer, id.srcId)
    writer.name("id")
    stringAdapter.toJson(writer, id.id)
    writer.name("type")
    stringAdapter.toJson(writer, id.type)
    writer.endObject()
  }
}
