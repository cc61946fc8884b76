/*
 * Converts LikeBody to and from a JSON object with keys communityId, videoId and count. Reading
 * collects each value into a nullable local and skips unknown keys. It then builds LikeBody only
 * if all three keys were seen, since the class declares no defaults. Writing always emits all
 * three keys and rejects a null value.
 */
package co.valmetro.evlera.base.model.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LikeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LikeBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("communityId", "videoId", "count")

  /**
   * One Long adapter serves both communityId and videoId.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "communityId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "count")

  override fun fromJson(reader: JsonReader): LikeBody {
    var communityId: Long? = null
    var videoId: Long? = null
    var count: Int? = null
    reader.beginObject()
    // If a key appears twice, the later value wins because its local is simply overwritten.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with JSON null fails here, while a key that never appears fails later as a
        // missing property.
        0 -> communityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityId",
            "communityId", reader)
        1 -> videoId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId", "videoId",
            reader)
        2 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LikeBody(
        communityId = communityId ?: throw Util.missingProperty("communityId", "communityId", reader),
        videoId = videoId ?: throw Util.missingProperty("videoId", "videoId", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LikeBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("communityId")
    longAdapter.toJson(writer, value.communityId)
    writer.name("videoId")
    longAdapter.toJson(writer, value.videoId)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("LikeBody").append(')') }
}
