/*
 * Reads and writes LogoImage as a JSON object with width, height and url keys. Width and height
 * share one Int adapter and reject JSON null, while url may be null. Each key read clears its own
 * mask bit. The mask decides between calling the constructor directly and using a cached
 * reflective constructor that fills in defaults for unset fields.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class LogoImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LogoImage>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("width", "height", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<LogoImage>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LogoImage").append(')')
  }

  override fun fromJson(reader: JsonReader): LogoImage {
      // Width and height start at 0 because the mask-aware constructor takes primitive ints and
      // cannot receive null for an unread field.
      var width: Int? = 0
      var height: Int? = 0
      var url: String? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
                reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
                reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            url = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // All three bits cleared gives 0xfffffff8. For example, a body with only width and url
      // leaves bit 1 set, giving mask 0xfffffffa, so height falls back to its default 0 through
      // the reflective path.
      if (mask0 == 0xfffffff8.toInt()) {
        return LogoImage(
            width = width!!,
            height = height!!,
            url = url
        )
      } else {
          // Parameter types must match LogoImage's constructor plus the trailing mask Int and
          // marker, or getDeclaredConstructor throws NoSuchMethodException.
          val localConstructor: Constructor<LogoImage> = this.constructorRef ?:
              LogoImage::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
              String::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          return localConstructor.newInstance(
              width,
              height,
              url,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: LogoImage?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys are written in the same order as options. url goes through the nullable adapter, so a
      // null url does not throw.
      writer.beginObject()
      writer.name("width")
      intAdapter.toJson(writer, value_.width)
      writer.name("height")
      intAdapter.toJson(writer, value_.height)
      writer.name("url")
      nullableStringAdapter.toJson(writer, value_.url)
      writer.endObject()
  }
}
