/*
 * Reads and writes DmPage as a JSON object with the keys next, prev and pageSize, all through one
 * nullable Long adapter. Any key may be absent or null, and either case leaves that field null.
 * Unknown keys are skipped. Writing emits all three keys every time, with JSON null for null
 * fields.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DmPageJsonAdapter(moshi: Moshi) : JsonAdapter<DmPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("next", "prev", "pageSize")

  /**
   * One adapter serves all three fields because they share the boxed Long type. The "next"
   * argument only labels this adapter.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "next")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("DmPage").append(')')
    }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): DmPage {
    var next: Long? = null
    var prev: Long? = null
    var pageSize: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The indexes follow the order in options: 0 is next, 1 is prev, 2 is pageSize, and -1 is
      // any other name.
      when (reader.selectName(options)) {
        0 -> next = nullableLongAdapter.fromJson(reader)

        1 -> prev = nullableLongAdapter.fromJson(reader)

        2 -> pageSize = nullableLongAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()


    // No field is required, so {} yields DmPage(null, null, null).
    return DmPage(
        next = next,
        prev = prev,
        pageSize = pageSize,
    )

  }

  public override fun toJson(writer: JsonWriter, value_: DmPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    nullableLongAdapter.toJson(writer, value_.next)

    writer.name("prev")
    nullableLongAdapter.toJson(writer, value_.prev)

    writer.name("pageSize")
    nullableLongAdapter.toJson(writer, value_.pageSize)

    writer.endObject()
  }
}
