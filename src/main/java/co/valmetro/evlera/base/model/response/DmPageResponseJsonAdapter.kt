/*
 * Parses and writes DmPageResponse<T>. The adapter for T's elements comes from the single Type
 * passed in at construction. fromJson collects each key into a local variable, then builds a fresh
 * instance and overwrites only what was read, so absent keys keep the class defaults. The lists
 * and pollingSec reject an explicit JSON null. The three nullable fields carry a Set flag, so an
 * explicit null is stored while an absent key is left alone. toJson writes all seven keys every
 * time.
 */
package co.valmetro.evlera.base.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type

import com.squareup.moshi.internal.Util

class DmPageResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<DmPageResponse<T>>() {
  /**
   * types holds the type argument for T; for DmPageResponse<Message> it is [Message]. Any other
   * count fails at construction, before any parsing.
   */
  init {
    require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("currentDeletedMessageIds",
      "data", "dmInboxLastReadDate", "lastReadMessageId", "paging", "pollingSec", "review")

  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "currentDeletedMessageIds")

  /**
   * data and review share this adapter because both decode as List<T>.
   */
  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "data")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "dmInboxLastReadDate")

  private val nullablePageAdapter: JsonAdapter<Page?> = moshi.adapter(Page::class.java, emptySet(),
      "paging")

  /**
   * pollingSec goes through a non-null Long adapter, so a JSON null fails instead of falling back
   * to the default 0.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "pollingSec")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DmPageResponse").append(')')
    }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): DmPageResponse<T> {
    var currentDeletedMessageIds: List<Long>? = null
    var data_: List<T>? = null
    var dmInboxLastReadDate: Long? = null
    // Each Set flag separates "key present with null" from "key absent"; only the first case
    // assigns the value in the build step below.
    var dmInboxLastReadDateSet: Boolean = false
    var lastReadMessageId: Long? = null
    var lastReadMessageIdSet: Boolean = false
    var paging: Page? = null
    var pagingSet: Boolean = false
    var pollingSec: Long? = null
    var review: List<T>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for this list throws rather than becoming an empty list.
        0 -> currentDeletedMessageIds = listOfLongAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currentDeletedMessageIds", "currentDeletedMessageIds", reader)

        1 -> data_ = listOfTNullableAnyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)

        2 -> {
          dmInboxLastReadDate = nullableLongAdapter.fromJson(reader)
          dmInboxLastReadDateSet = true
        }
        3 -> {
          lastReadMessageId = nullableLongAdapter.fromJson(reader)
          lastReadMessageIdSet = true
        }
        4 -> {
          paging = nullablePageAdapter.fromJson(reader)
          pagingSet = true
        }
        5 -> pollingSec = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pollingSec", "pollingSec", reader)

        6 -> review = listOfTNullableAnyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("review", "review", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields start from the class defaults and are replaced only when read. For example,
    // {"data":[x]} yields data=[x], review=[], currentDeletedMessageIds=[], pollingSec=0 and
    // paging=null.
    return DmPageResponse<T>().apply {
      this.currentDeletedMessageIds = currentDeletedMessageIds
          ?: this.currentDeletedMessageIds
      this.data = data_ ?: this.data
      if (dmInboxLastReadDateSet) {
        this.dmInboxLastReadDate = dmInboxLastReadDate
      }
      if (lastReadMessageIdSet) {
        this.lastReadMessageId = lastReadMessageId
      }
      if (pagingSet) {
        this.paging = paging
      }
      this.pollingSec = pollingSec ?: this.pollingSec
      this.review = review ?: this.review
    }

  }

  /**
   * Writes every field, so a response parsed from {} serializes back with empty lists, nulls and
   * pollingSec 0.
   */
  public override fun toJson(writer: JsonWriter, value_: DmPageResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentDeletedMessageIds")
    listOfLongAdapter.toJson(writer, value_.currentDeletedMessageIds)

    writer.name("data")
    listOfTNullableAnyAdapter.toJson(writer, value_.data)

    writer.name("dmInboxLastReadDate")
    nullableLongAdapter.toJson(writer, value_.dmInboxLastReadDate)

    writer.name("lastReadMessageId")
    nullableLongAdapter.toJson(writer, value_.lastReadMessageId)

    writer.name("paging")
    nullablePageAdapter.toJson(writer, value_.paging)

    writer.name("pollingSec")
    longAdapter.toJson(writer, value_.pollingSec)

    writer.name("review")
    listOfTNullableAnyAdapter.toJson(writer, value_.review)

    writer.endObject()
  }
}
