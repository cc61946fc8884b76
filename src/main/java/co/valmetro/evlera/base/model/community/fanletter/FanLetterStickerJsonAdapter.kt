/*
 * Reads and writes FanLetterSticker as JSON with the keys url, id, width and height, any of which
 * may be absent. fromJson records in a bit mask which keys it saw. When all four arrive it calls
 * the constructor directly. Otherwise it hands the values and the mask to Kotlin's
 * default-arguments constructor, so that absent fields take the class defaults. That constructor
 * is looked up once by reflection and cached in constructorRef for later calls.
 */
package co.valmetro.evlera.base.model.community.fanletter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class FanLetterStickerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FanLetterSticker>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "id", "width", "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "width")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others. Two threads racing
   * on the first partial object may both look it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<FanLetterSticker>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FanLetterSticker").append(')')
  }

  override fun fromJson(reader: JsonReader): FanLetterSticker {
    var url: String? = null
    // The primitive slots start at 0 only as placeholders. When a slot's mask bit stays set, the
    // default-arguments constructor ignores the passed value and uses the declared default.
    var id: Long? = 0L
    var width: Int? = 0
    var height: Int? = 0
    // A cleared bit marks a property read from the JSON; set bits fall back to the class defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each read clears one bit of -1 (1 url, 2 id, 4 width, 8 height), so -16 means all four were
    // read. For example, a JSON object with only url leaves -2, which takes the reflective path
    // below.
    if (mask == -16) {
      // Every property was present, so the constructor can be called directly.
      return FanLetterSticker(
          url = url as String,
          id = id as Long,
          width = width as Int,
          height = height as Int
      )
    }
    val localConstructor: Constructor<FanLetterSticker> = this.constructorRef
        ?: FanLetterSticker::class.java.getDeclaredConstructor(String::class.java,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(url, id, width, height, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: FanLetterSticker?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.endObject()
  }
}
