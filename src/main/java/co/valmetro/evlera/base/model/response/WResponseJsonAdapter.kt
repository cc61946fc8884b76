/*
 * Maps JSON objects with data, paging and totalCount keys to WResponse and back, and delegates
 * each field to a child adapter fetched from Moshi when the adapter is built. Reading collects
 * values in locals and applies them to a fresh default instance only for keys that appeared;
 * writing emits all three keys in a fixed order.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class WResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<WResponse<T>>() {

  init {
    // Exactly one type argument is accepted, the one that fills T.
    require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
  }

  private val options: JsonReader.Options =
      JsonReader.Options.of("data", "paging", "totalCount")

  /**
   * Uses types[0] as the list's element type, so WResponse<Foo> reads data as List<Foo>.
   */
  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
      moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, types[0]), emptySet(),
      "data")

  private val nullablePageAdapter: JsonAdapter<Page?> =
      moshi.adapter<Page?>(Page::class.java, emptySet(), "paging")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "totalCount")

  override fun toString(): String = "GeneratedJsonAdapter(WResponse)"

  override fun fromJson(reader: JsonReader): WResponse<T> {
    reader.beginObject()
    var data_: List<T>? = null
    var paging: Page? = null
    var totalCount: Long? = null


    var __paging_set__ = false

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for data throws, while a missing key keeps the empty-list default.
        0 -> {
          data_ = listOfTNullableAnyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("data_", "data", reader)
        }
        1 -> {
          paging = nullablePageAdapter.fromJson(reader)
          __paging_set__ = true

         }
        2 -> {
          totalCount = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalCount", "totalCount", reader)
        }
        -1 -> {
          // Skip unknown properties.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WResponse<T>().apply {
      this.data = data_ ?: this.data
      // Paging is set only if its key appeared, so an explicit JSON null writes null here and a
      // missing key leaves the field untouched.
      if (__paging_set__) { this.paging = paging }
      this.totalCount = totalCount ?: this.totalCount
    }
  }

  override fun toJson(writer: JsonWriter, value_: WResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfTNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("paging")
    nullablePageAdapter.toJson(writer, value_.paging)
    writer.name("totalCount")
    // totalCount is always written, even when it is still the default 0.
    longAdapter.toJson(writer, value_.totalCount)
    writer.endObject()
  }
}
