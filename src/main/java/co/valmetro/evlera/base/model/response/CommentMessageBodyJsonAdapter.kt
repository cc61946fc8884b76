/*
 * Converts CommentMessageBody to and from a JSON object with one "message" key, passing the text
 * through Moshi's String adapter. Reading requires that key to be present and non-null, and any
 * other keys are skipped.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CommentMessageBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CommentMessageBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "message")

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): CommentMessageBody {
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the matched name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("message", "message", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "message" key fails here. A JSON null value has already failed at the
    // unexpectedNull check above.
    return CommentMessageBody(
        message = message
        ?: throw Util.missingProperty("message", "message", reader)
    )

  }

  public override fun toJson(writer: JsonWriter, value_: CommentMessageBody?): Unit {
    // Null values are refused, so callers that need null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CommentMessageBody")
      append(')')
    }
}
