/*
 * Reads and writes XcamFilterLogBody as a JSON object with three required keys: communityId,
 * fileName and errorMessage. fromJson matches each key against options, skips unknown keys and
 * throws as soon as a value is null. Once the object closes, it throws for any key that never
 * appeared. toJson writes the same three keys in a fixed order and throws on a null body.
 */
package co.valmetro.evlera.base.model.community.post.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class XcamFilterLogBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<XcamFilterLogBody>() {
  /**
   * The order here sets the indices 0, 1 and 2 that selectName returns in fromJson, so reordering
   * these names means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("communityId", "fileName",
      "errorMessage")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "communityId")

  /**
   * Used for both fileName and errorMessage.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fileName")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("XcamFilterLogBody").append(')') }

  public override fun fromJson(reader: JsonReader): XcamFilterLogBody {
    var communityId: Long? = null
    var fileName: String? = null
    var errorMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          communityId = longAdapter.fromJson(reader) ?: throw unexpectedNull("communityId",
              "communityId", reader)
        }
        1 -> {
          fileName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fileName", "fileName",
              reader)
        }
        2 -> {
          errorMessage = stringAdapter.fromJson(reader) ?: throw unexpectedNull("errorMessage",
              "errorMessage", reader)
        }
        else -> { }
      }
    }
    reader.endObject()
    // Example: {"communityId":5,"fileName":"a"} parses cleanly up to here, then throws
    // missingProperty for errorMessage.
    return XcamFilterLogBody(
        communityId = communityId ?: throw missingProperty("communityId", "communityId", reader),
        fileName = fileName ?: throw missingProperty("fileName", "fileName", reader),
        errorMessage = errorMessage ?: throw missingProperty("errorMessage", "errorMessage", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: XcamFilterLogBody?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("communityId")
    longAdapter.toJson(writer, `value`.communityId)
    writer.name("fileName")
    stringAdapter.toJson(writer, `value`.fileName)
    writer.name("errorMessage")
    stringAdapter.toJson(writer, `value`.errorMessage)
    writer.endObject()
  }
}
