/*
 * Converts a ProfileNameBody to and from a JSON object holding one required string key,
 * profileName, using a Moshi string adapter for the value. Reading skips any other keys and fails
 * when profileName is absent or null; writing always emits just that one key.
 */
package co.valmetro.evlera.base.model.community.community.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ProfileNameBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileNameBody>() {
  /**
   * Index 0 of these options matches "profileName" in the selectName switch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("profileName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "profileName")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProfileNameBody").append(')') }

  override fun fromJson(reader: JsonReader): ProfileNameBody {
    reader.beginObject()
    var profileName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once rather than being treated like a missing key.
        0 -> profileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileName",
            "profileName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // The missing-key check runs only after endObject, once every key has been seen.
    return ProfileNameBody(profileName ?: throw Util.missingProperty("profileName", "profileName",
        reader))
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: ProfileNameBody?) {
    if (value == null) {
      // A nullable value needs this adapter wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profileName")
    stringAdapter.toJson(writer, value.profileName)
    writer.endObject()
  }
}
