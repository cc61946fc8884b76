/*
 * Reads and writes PinnedLinkData as a JSON object with a single items key, using a Moshi list
 * adapter for the elements. fromJson tracks in a bit mask whether items appeared. It then calls
 * the constructor directly or through a cached reflective defaults constructor.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PinnedLinkDataJsonAdapter(moshi: Moshi) : JsonAdapter<PinnedLinkData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Requested as a parameterized List type so Moshi resolves the element adapter for
   * PinnedLinkItem.
   */
  private val nullableListOfPinnedLinkItemAdapter: JsonAdapter<List<PinnedLinkItem>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, PinnedLinkItem::class.java), emptySet(),
      "items")

  @Volatile
  private var constructorRef: Constructor<PinnedLinkData>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PinnedLinkData").append(')') }

  override fun fromJson(reader: JsonReader): PinnedLinkData {
      reader.beginObject()
      var items: List<PinnedLinkItem>? = null
      var mask0 = -1
      while (reader.hasNext()) {
      when (reader.selectName(options)) {
              -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
              0 -> {
          // JSON null is accepted here and stored as null, clearing bit 0 just as a real list
          // does.
          items = nullableListOfPinnedLinkItemAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
      }
    }
      reader.endObject()
      // 0xfffffffe is -1 with only bit 0 cleared, i.e. items was present.
      if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PinnedLinkData(
          items = items
      )
    } else {
      // An object with no items key leaves mask0 at -1, so this path runs and the constructor
      // applies the default null.
      val localConstructor: Constructor<PinnedLinkData> = constructorRef ?:
          PinnedLinkData::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          items,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PinnedLinkData?) {
      if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfPinnedLinkItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
