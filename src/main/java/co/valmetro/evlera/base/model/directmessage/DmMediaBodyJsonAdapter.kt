/*
 * Converts DmMediaBody to and from a JSON object with Moshi, sharing one Long, Int and String
 * adapter across its six fields. fromJson records which fields it saw in a bitmask. It builds the
 * object directly when all six are present. When any are missing, it uses Kotlin's synthetic
 * defaults constructor, cached after the first lookup, so the missing fields keep their declared
 * defaults.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
public class DmMediaBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DmMediaBody>() {
  /**
   * The position of each name in this list is the index selectName returns, and it must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "width", "height",
      "videoId", "thumbnailUrl", "imageUrl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "duration")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoId")

  @Volatile
  private var constructorRef: Constructor<DmMediaBody>? = null

  /**
   * A capacity of 33 is the exact length of "GeneratedJsonAdapter(DmMediaBody)": 21 + 11 + 1
   * characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DmMediaBody").append(')') }

  override fun fromJson(reader: JsonReader): DmMediaBody {
    var duration: Long? = 0L
    var width: Int? = 0
    var height: Int? = 0
    var videoId: String? = null
    var thumbnailUrl: String? = null
    var imageUrl: String? = null
    // Every bit starts set, meaning "use the default", and each field read clears its own bit,
    // from bit 0 for duration up to bit 5 for imageUrl; a name seen twice clears the same bit
    // again and the later value wins.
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
          // An explicit JSON null is rejected rather than replaced by the default.
          duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
          videoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId",
              "videoId", reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }
        4 -> {
          thumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailUrl",
              "thumbnailUrl", reader)
          mask0 = mask0 and 0x0000_0010.inv()
        }
        5 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
          mask0 = mask0 and 0x0000_0020.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // With all six bits cleared the mask is 0xffffffc0; with only duration and width read it is
    // 0xfffffffc, so the reflective path runs and height, videoId, thumbnailUrl and imageUrl take
    // their defaults.
    return if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DmMediaBody(
          duration = duration!!,
          width = width!!,
          height = height!!,
          videoId = videoId as String,
          thumbnailUrl = thumbnailUrl as String,
          imageUrl = imageUrl as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DmMediaBody> = this.constructorRef ?:
          DmMediaBody::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              kotlin.jvm.internal.DefaultConstructorMarker::class.java).also {
              this.constructorRef = it }
      // The bits still set in mask0 tell the constructor which arguments to ignore in favour of
      // defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(duration, width, height, videoId, thumbnailUrl, imageUrl, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DmMediaBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("videoId")
    stringAdapter.toJson(writer, value_.videoId)
    writer.name("thumbnailUrl")
    stringAdapter.toJson(writer, value_.thumbnailUrl)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }
}
