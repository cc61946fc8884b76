/*
 * Converts ContentIdData to and from a JSON object with one "data" key, passing the list itself to
 * a Moshi adapter for List<ContentId>. While reading, a bit mask records whether "data" was seen.
 * If it was, the constructor is called directly; if not, a reflective constructor, cached after
 * first lookup, lets Kotlin apply the declared default. Writing always emits the key, even when
 * the list is null.
 */
package co.valmetro.evlera.base.model.evlera1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentIdDataJsonAdapter(moshi: Moshi) : JsonAdapter<ContentIdData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfContentIdAdapter: JsonAdapter<List<ContentId>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ContentId::class.java), emptySet(),
      "data")

  @Volatile
  private var constructorRef: Constructor<ContentIdData>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ContentIdData").append(')') }

  override fun fromJson(reader: JsonReader): ContentIdData {
    var data: List<ContentId>? = null
    // Bit 0 stays set while data is unread; -1 therefore means every defaulted parameter is still
    // missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableListOfContentIdAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 is tracked, so 0xfffffffe means "data" appeared, even as JSON null, which then
    // stays null instead of becoming the default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ContentIdData(
          data = data)
    }
    // Reflection fallback for parameters with defaults
    val localConstructor: Constructor<ContentIdData> = this.constructorRef ?:
        ContentIdData::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it }
    // With bit 0 still set, the synthetic constructor ignores the passed data and uses the
    // declared default; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        data,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: ContentIdData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    nullableListOfContentIdAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
