/*
 * Converts MomentBackground to and from a JSON object with the single key momentBackgroundImages,
 * handing the list itself to a Moshi List<String> adapter. fromJson skips unknown keys and keeps a
 * bit mask of which constructor parameters were supplied, so an absent key ends in the empty-list
 * default. toJson writes the key and list back.
 */
package co.valmetro.evlera.base.model.community.moment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MomentBackgroundJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MomentBackground>() {
  private val options: JsonReader.Options = JsonReader.Options.of("momentBackgroundImages")

  /**
   * Built from the parameterized type List<String>, so each element is converted by Moshi's string
   * handling.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "momentBackgroundImages")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MomentBackground").append(')')
  }

  override fun fromJson(reader: JsonReader): MomentBackground {
    reader.beginObject()
    var momentBackgroundImages: List<String>? = null
    // Starts with every bit set; bit 0 marks momentBackgroundImages as not yet read.
    var _flag = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          momentBackgroundImages = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentBackgroundImages", "momentBackgroundImages", reader)
          _flag = _flag and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    if (_flag == -2) {
      return MomentBackground(
          momentBackgroundImages = momentBackgroundImages!!
      )
    }

    // For {} _flag stays -1. The reflective default-argument constructor, looked up once and
    // cached in constructorRef, receives that mask and substitutes emptyList().
    return (this.constructorRef ?: MomentBackground::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
      momentBackgroundImages,
      _flag,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: MomentBackground?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("momentBackgroundImages")
    listOfStringAdapter.toJson(writer, value.momentBackgroundImages)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<MomentBackground>? = null
}
