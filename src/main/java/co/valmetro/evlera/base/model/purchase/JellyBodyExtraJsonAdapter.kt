/*
 * Converts JellyBodyExtra to and from a JSON object with one required string key, exchangeItem.
 * The field has no default, so fromJson needs no bitmask or reflected constructor. It reads the
 * field, skips unknown names, and checks presence only after the object ends.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class JellyBodyExtraJsonAdapter(moshi: Moshi) : JsonAdapter<JellyBodyExtra>() {
  private val options: JsonReader.Options = JsonReader.Options.of("exchangeItem")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "exchangeItem")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("JellyBodyExtra").append(')') }

  override fun fromJson(reader: JsonReader): JellyBodyExtra {
    var exchangeItem: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull, while a missing key is caught later as
        // missingProperty. If the key repeats, the last value wins.
        0 -> exchangeItem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exchangeItem",
            "exchangeItem", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked after endObject, so a missing exchangeItem throws only once the whole
    // object has been consumed.
    return JellyBodyExtra(
        exchangeItem = exchangeItem ?: throw Util.missingProperty("exchangeItem", "exchangeItem",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, extra: JellyBodyExtra?) {
    // Null values are rejected, so callers that need null must wrap this adapter with nullSafe().
    if (extra == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exchangeItem")
    stringAdapter.toJson(writer, extra.exchangeItem)
    writer.endObject()
  }
}
