/*
 * Reads and writes DmStatusBody as a JSON object with one required statusEmoji string. fromJson
 * skips any other keys and rejects an explicit null for statusEmoji. It fails with a
 * missing-property error when the key never appears. toJson rejects a null body and writes the
 * single field.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class DmStatusBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DmStatusBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("statusEmoji")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "statusEmoji")

  override fun toString(): String = "GeneratedJsonAdapter(DmStatusBody)"

  override fun fromJson(reader: JsonReader): DmStatusBody {
    var statusEmoji: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key repeats, the last value read wins.
        0 -> statusEmoji = stringAdapter.fromJson(reader) ?: throw unexpectedNull("statusEmoji", "statusEmoji", reader)
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // No defaults apply here, so an absent key is an error instead of being filled in through a
    // mask as in DmSimpleRoomJsonAdapter.
    return DmStatusBody(
        statusEmoji = statusEmoji ?: throw missingProperty("statusEmoji", "statusEmoji", reader)
    )
  }

  override fun toJson(writer: JsonWriter, body: DmStatusBody?) {
    if (body == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statusEmoji")
    stringAdapter.toJson(writer, body.statusEmoji)
    writer.endObject()
  }
}
