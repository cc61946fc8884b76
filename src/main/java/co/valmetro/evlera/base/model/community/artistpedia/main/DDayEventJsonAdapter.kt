/*
 * Converts DDayEvent to and from a JSON object keyed title and eventAt, using String and Long
 * adapters taken from the given Moshi. fromJson skips unknown keys, throws on a JSON null for
 * either key, and records each key it reads in a bit mask. A complete object goes to the plain
 * constructor. A partial one goes through a reflective constructor that applies defaults to unset
 * fields; it is looked up once and then cached.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DDayEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DDayEvent>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("title", "eventAt")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "title")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "eventAt")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DDayEvent>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DDayEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): DDayEvent {
      var title: String? = null
      var eventAt: Long? = 0L
      // Starts at -1 with all bits set. Reading title clears bit 0 and reading eventAt clears bit
      // 1, even when the value read equals the default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            title = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("title", "title", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            eventAt = longAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("eventAt", "eventAt", reader)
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
      // -1 with bits 0 and 1 cleared is 0xfffffffc. A body with only title leaves 0xfffffffe, so
      // eventAt gets its default 0 through the reflective path.
      if (mask0 == 0xfffffffc.toInt()) {
        @Suppress("UNCHECKED_CAST")
        return DDayEvent(
            title = title as String,
            eventAt = eventAt!!
        )
      } else {
          val localConstructor: Constructor<DDayEvent> = this.constructorRef ?:
              DDayEvent::class.java.getDeclaredConstructor(String::class.java, Long::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          return localConstructor.newInstance(
              title,
              eventAt,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: DDayEvent?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("title")
      stringAdapter.toJson(writer, value_.title)
      writer.name("eventAt")
      longAdapter.toJson(writer, value_.eventAt)
      writer.endObject()
  }
}
