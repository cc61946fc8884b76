/*
 * Converts Notice to and from a JSON object with title and data keys, handing each value to an
 * adapter from the Moshi instance. fromJson records which keys it saw in a bit mask. It then uses
 * the plain constructor or a cached reflective defaults constructor. toJson writes both names in a
 * fixed order.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NoticeJsonAdapter(moshi: Moshi) : JsonAdapter<Notice>() {
  /**
   * selectName maps title to 0 and data to 1, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "data")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableNoticeDataAdapter: JsonAdapter<NoticeData?> =
      moshi.adapter(NoticeData::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<Notice>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Notice").append(')') }

  override fun fromJson(reader: JsonReader): Notice {
      reader.beginObject()
      var title: String? = null
      var data: NoticeData? = null
      // Every bit starts set; clearing bit n marks parameter n as read, and bits left set later
      // select constructor defaults.
      var mask0 = -1
      while (reader.hasNext()) {
      when (reader.selectName(options)) {
              -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
              0 -> {
          // An explicit null title throws, while an absent title only leaves bit 0 set.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 1.inv()
        }
              1 -> {
          data = nullableNoticeDataAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
      reader.endObject()
      // -1 with bits 0 and 1 cleared is 0xfffffffc, meaning both keys appeared.
      if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Notice(
          title = title as String,
          data = data
      )
    } else {
      // E.g. only title present gives mask0 -2, so data takes the constructor default; the
      // trailing null fills the marker parameter.
      val localConstructor: Constructor<Notice> = constructorRef ?:
          Notice::class.java.getDeclaredConstructor(String::class.java, NoticeData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          title,
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Notice?) {
      if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("data")
    nullableNoticeDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
