/*
 * Reads and writes RecommendSlot, which pairs a list of RecommendSlotData with an optional
 * RecommendSlotIndex, by passing each key to the list adapter or the index adapter supplied by
 * Moshi. A data key that is present must not be null, while index may be null. When either key is
 * missing, fromJson uses the reflective defaults constructor, cached after first use, so the class
 * defaults fill the gap.
 */
package co.valmetro.evlera.base.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class RecommendSlotJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendSlot>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "index")

  private val listOfRecommendSlotDataAdapter: JsonAdapter<List<RecommendSlotData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecommendSlotData::class.java),
      emptySet(), "data")

  private val nullableRecommendSlotIndexAdapter: JsonAdapter<RecommendSlotIndex?> =
      moshi.adapter(RecommendSlotIndex::class.java, emptySet(), "index")

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(")
      .append("RecommendSlot").append(')') }

  @Volatile
  private var constructorRef: Constructor<RecommendSlot>? = null

  override fun fromJson(reader: JsonReader): RecommendSlot {
    var data_: List<RecommendSlotData>? = null
    var index: RecommendSlotIndex? = null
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
        // Null is rejected here. The first name in the error is the Kotlin-side data_, and the
        // second is the JSON key data.
        data_ = listOfRecommendSlotDataAdapter.fromJson(reader) ?: throw unexpectedNull("data_",
            "data", reader)
        mask = mask and (1.inv())
      }
      1 -> {
        // An explicit null index is kept and clears bit 2, so it overrides whatever default index
        // has.
        index = nullableRecommendSlotIndexAdapter.fromJson(reader)
        mask = mask and (2.inv())
      }
      else -> {
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      return RecommendSlot(
          data = data_!!,
          index = index
      )
    }
    val localConstructor = this.constructorRef
        ?: RecommendSlot::class.java.getDeclaredConstructor(
            List::class.java,
            RecommendSlotIndex::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"data": []} clears only bit 1, so the mask is 0xfffffffd and index takes its
    // default while data is the empty list that was read.
    return localConstructor.newInstance(
        data_,
        index,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecommendSlot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfRecommendSlotDataAdapter.toJson(writer, value_.data)
    writer.name("index")
    nullableRecommendSlotIndexAdapter.toJson(writer, value_.index)
    writer.endObject()
  }
}
