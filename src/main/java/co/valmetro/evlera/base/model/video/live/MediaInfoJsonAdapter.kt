/*
 * Turns JSON objects with keys titles, bodies, thumbnail and mediaType into MediaInfo and back,
 * handing each value to an adapter fetched from Moshi once, when the adapter is built. fromJson
 * records in a bitmask which keys it saw. When all four were present it calls the plain
 * constructor; otherwise it uses a reflective constructor that lets MediaInfo's declared defaults
 * fill the gaps. toJson always writes all four keys in a fixed order.
 */
package co.valmetro.evlera.base.model.video.live

import co.valmetro.evlera.base.model.community.media.MediaType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

class MediaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaInfo>() {

  /**
   * Cached bitmask constructor. Volatile makes one thread's lookup visible to the others, and a
   * race between threads only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MediaInfo>? = null

  private val options: JsonReader.Options =
      JsonReader.Options.of("titles", "bodies", "thumbnail", "mediaType")

  private val titlesAdapter: JsonAdapter<Titles?> =
      moshi.adapter(Titles::class.java, emptySet(), "titles")

  private val bodiesAdapter: JsonAdapter<Bodies?> =
      moshi.adapter(Bodies::class.java, emptySet(), "bodies")

  private val thumbnailAdapter: JsonAdapter<Thumbnail?> =
      moshi.adapter(Thumbnail::class.java, emptySet(), "thumbnail")

  private val mediaTypeAdapter: JsonAdapter<MediaType> =
      moshi.adapter(MediaType::class.java, emptySet(), "mediaType")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MediaInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): MediaInfo {
    var titles: Titles? = null
    var bodies: Bodies? = null
    var thumbnail: Thumbnail? = null
    var mediaType: MediaType? = null
    // All bits start set, and each key that is read clears its own bit, from titles at bit 0 to
    // mediaType at bit 3, so the bits still set mark absent keys.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          titles = titlesAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          bodies = bodiesAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          thumbnail = thumbnailAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          mediaType = mediaTypeAdapter.fromJson(reader)
          // An explicit null is rejected here, whereas the three nested fields accept null and
          // still clear their bit.
          if (mediaType == null) {
            throw unexpectedNull("mediaType", "mediaType", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only titles and mediaType leaves 0xfffffff6 rather than 0xfffffff0,
    // so bodies and thumbnail fall through to the reflective path.
    if (mask == 0xfffffff0.toInt()) {
      return MediaInfo(
          titles,
          bodies,
          thumbnail,
          mediaType as MediaType
      )
    }
    var localConstructor = constructorRef
    if (localConstructor == null) {
      localConstructor = MediaInfo::class.java.getDeclaredConstructor(Titles::class.java,
          Bodies::class.java, Thumbnail::class.java, MediaType::class.java, Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The trailing null fills the marker parameter, and each set mask bit makes the constructor
    // use the declared default for that parameter.
    return localConstructor.newInstance(
        titles,
        bodies,
        thumbnail,
        mediaType,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MediaInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("titles")
    titlesAdapter.toJson(writer, value_.titles)
    writer.name("bodies")
    bodiesAdapter.toJson(writer, value_.bodies)
    writer.name("thumbnail")
    thumbnailAdapter.toJson(writer, value_.thumbnail)
    writer.name("mediaType")
    mediaTypeAdapter.toJson(writer, value_.mediaType)
    writer.endObject()
  }
}
