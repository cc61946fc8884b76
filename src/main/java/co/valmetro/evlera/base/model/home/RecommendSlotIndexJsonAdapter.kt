/*
 * Reads and writes RecommendSlotIndex as a JSON object with two Int keys, both handled by one
 * shared Int adapter. fromJson tracks which keys appeared in a two-bit mask. When both appear it
 * calls the primary constructor. Otherwise it calls the defaults constructor, cached after the
 * first reflective lookup, so the missing keys take the class defaults.
 */
package co.valmetro.evlera.base.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class RecommendSlotIndexJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendSlotIndex>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstIndex", "repeatIndex")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "firstIndex")

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(")
      .append("RecommendSlotIndex").append(')') }

  @Volatile
  private var constructorRef: Constructor<RecommendSlotIndex>? = null

  override fun fromJson(reader: JsonReader): RecommendSlotIndex {
    // The zeros are placeholders that reach the constructor only for keys whose bit is still set,
    // where the default replaces them.
    var firstIndex: Int? = 0
    var repeatIndex: Int? = 0
    reader.beginObject()
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        // A JSON null throws here instead of falling back to the default of 2.
        firstIndex = intAdapter.fromJson(reader) ?: throw unexpectedNull("firstIndex", "firstIndex",
            reader)
        mask = mask and (1.inv())
      }
      1 -> {
        repeatIndex = intAdapter.fromJson(reader) ?: throw unexpectedNull("repeatIndex",
            "repeatIndex", reader)
        mask = mask and (2.inv())
      }
      else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 1 and 2 cleared, meaning both keys were read.
    if (mask == 0xfffffffc.toInt()) {
      return RecommendSlotIndex(
          firstIndex = firstIndex!!,
          repeatIndex = repeatIndex!!
      )
    }
    val localConstructor = this.constructorRef
        ?: RecommendSlotIndex::class.java.getDeclaredConstructor(
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"repeatIndex": 7} leaves bit 1 set, so the mask is 0xfffffffd, which gives
    // firstIndex its default 2 and repeatIndex 7.
    return localConstructor.newInstance(
        firstIndex,
        repeatIndex,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecommendSlotIndex?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstIndex")
    intAdapter.toJson(writer, value_.firstIndex)
    writer.name("repeatIndex")
    intAdapter.toJson(writer, value_.repeatIndex)
    writer.endObject()
  }
}
