/*
 * Reads and writes AutoCompleteHashtag as a JSON object with the keys count, tag and communityId.
 * fromJson walks the keys once, matches each one by its index in options and keeps its value in a
 * local. It skips unknown keys and builds the object only after endObject. count must be present
 * and non-null, while tag and communityId may be null or absent and then stay null. toJson writes
 * all three keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.community.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class AutoCompleteHashtagJsonAdapter(moshi: Moshi) : JsonAdapter<AutoCompleteHashtag>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "tag", "communityId")

  /**
   * Looked up with the primitive long type, unlike the boxed type used for communityId below.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tag")

  /**
   * The boxed Long type lets a JSON null come back as null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "communityId")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AutoCompleteHashtag").append(')') }

  override fun fromJson(reader: JsonReader): AutoCompleteHashtag {
    reader.beginObject()
    // Starting as null lets a missing count be told apart from a real count of 0.
    var count: Long? = null
    var tag: String? = null
    var communityId: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        1 -> tag = nullableStringAdapter.fromJson(reader)
        2 -> communityId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so
          // {"count":3,"extra":[1,2]} yields count 3 with tag and communityId null.
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // Only a missing count throws here; an absent tag or communityId is passed on as null.
    return AutoCompleteHashtag(count ?: throw Util.missingProperty("count", "count", reader), tag,
        communityId)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: AutoCompleteHashtag?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    longAdapter.toJson(writer, value.count)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value.tag)
    writer.name("communityId")
    nullableLongAdapter.toJson(writer, value.communityId)
    writer.endObject()
  }
}
