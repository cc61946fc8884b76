/*
 * Reads and writes YoutubeScore as a JSON object with a version string and a trackData array, and
 * hands list elements to the adapter Moshi supplies for YoutubeTrackData. fromJson records in a
 * bitmask which of the two names appeared. With both present it calls the constructor directly;
 * otherwise it calls the cached reflective defaults constructor, so missing fields get their
 * declared defaults.
 */
package co.valmetro.evlera.base.model.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class YoutubeScoreJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<YoutubeScore>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version", "trackData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  /**
   * Built from a parameterized List type, so Moshi resolves a list adapter whose elements are
   * YoutubeTrackData.
   */
  private val listOfYoutubeTrackDataAdapter: JsonAdapter<List<YoutubeTrackData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, YoutubeTrackData::class.java),
      emptySet(), "trackData")

  @Volatile
  private var constructorRef: Constructor<YoutubeScore>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("YoutubeScore").append(')') }

  override fun fromJson(reader: JsonReader): YoutubeScore {
    var version: String? = null
    var trackData: List<YoutubeTrackData>? = null
    // A cleared bit marks a property read from JSON; set bits take the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either field throws, even though a missing field is allowed and
          // defaulted.
          version = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("version", "version", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          trackData = listOfYoutubeTrackDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("trackData", "trackData", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 means both low bits were cleared; JSON holding only version leaves -2, so trackData falls
    // back to an empty list through the defaults constructor.
    if (mask0 == -4) {
      return YoutubeScore(
          version = version as String,
          trackData = trackData as List<YoutubeTrackData>
      )
    }
    val localConstructor: Constructor<YoutubeScore> = this.constructorRef
        ?: YoutubeScore::class.java.getDeclaredConstructor(String::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // version or trackData may still be null here; a null only reaches a parameter whose bit is
    // set, and the constructor replaces it.
    return localConstructor.newInstance(version, trackData, mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: YoutubeScore?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("trackData")
    listOfYoutubeTrackDataAdapter.toJson(writer, value_.trackData)
    writer.endObject()
  }
}
