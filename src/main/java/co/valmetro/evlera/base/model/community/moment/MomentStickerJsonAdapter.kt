/*
 * Converts MomentSticker to and from a JSON object whose one key, momentStickerImages, holds a
 * string array handled by Moshi's List<String> adapter. While reading, unknown keys are skipped
 * and a bit mask records whether the key arrived. That mask decides between the direct constructor
 * and the one that fills in defaults.
 */
package co.valmetro.evlera.base.model.community.moment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MomentStickerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MomentSticker>() {
  private val options: JsonReader.Options = JsonReader.Options.of("momentStickerImages")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "momentStickerImages")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MomentSticker").append(')')
  }

  override fun fromJson(reader: JsonReader): MomentSticker {
    reader.beginObject()
    var momentStickerImages: List<String>? = null
    // -1 has all bits set, meaning momentStickerImages (bit 0) is still unset.
    var _flag = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // An explicit null is rejected here; only a missing key gets the default.
          momentStickerImages = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentStickerImages", "momentStickerImages", reader)
          _flag = _flag and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    if (_flag == -2) {
      return MomentSticker(
          momentStickerImages = momentStickerImages!!
      )
    }

    // Reached when the key never appeared: the mask -1 tells the default-argument constructor,
    // cached after the first lookup, to use emptyList().
    return (this.constructorRef ?: MomentSticker::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
      momentStickerImages,
      _flag,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: MomentSticker?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("momentStickerImages")
    listOfStringAdapter.toJson(writer, value.momentStickerImages)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<MomentSticker>? = null
}
