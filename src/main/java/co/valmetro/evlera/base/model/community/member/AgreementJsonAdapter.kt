/*
 * Converts Agreement to and from a JSON object with keys "link" and "title". fromJson accepts the
 * keys in any order, skips unknown ones and records in a bitmask which keys it saw. The mask
 * decides between calling the primary constructor and calling the Kotlin defaults constructor by
 * reflection, which is cached in constructorRef. toJson writes both keys every time.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AgreementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Agreement>() {
  /**
   * The index selectName returns for a name, 0 for link and 1 for title, is also the mask bit that
   * key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("link", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "link")

  /**
   * Filled on the first reflective lookup. A race between threads can at worst repeat that lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Agreement>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Agreement").append(')') }

  override fun fromJson(reader: JsonReader): Agreement {
    var link: String? = null
    var title: String? = null
    // Starts with every bit set. A bit still set at the end makes that parameter take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property was read, so the primary constructor can be called directly.
    if (mask0 == 0xfffffffc.toInt()) {
      return Agreement(
        link = link,
        title = title
      )
    } else {
      // Example: {"title":"x"} leaves the mask at 0xfffffffd. Bit 0 stays set, so link gets its
      // default null.
      val localConstructor: Constructor<Agreement> = this.constructorRef ?:
          Agreement::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          link,
          title,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Agreement?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
