/*
 * Converts FanLetterTemplate to and from a JSON object with optional url and id keys. fromJson
 * tracks in a mask which of the two keys appeared. With both present it calls the constructor
 * directly. Otherwise it passes the partial values and the mask to Kotlin's default-arguments
 * constructor, which is found by reflection the first time it is needed and kept in
 * constructorRef.
 */
package co.valmetro.evlera.base.model.community.fanletter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class FanLetterTemplateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FanLetterTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<FanLetterTemplate>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FanLetterTemplate").append(')')
  }

  override fun fromJson(reader: JsonReader): FanLetterTemplate {
    var url: String? = null
    // A JSON null is rejected with unexpectedNull rather than treated as absent, so only a missing
    // key leads to the default.
    var id: Long? = 0L
    // A cleared bit marks a property read from the JSON; set bits fall back to the class defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 1 (url) and 2 (id) are cleared from -1 as the keys are read, so -4 means both were
    // present. A body with only id leaves -3, and the reflective call then gives url its declared
    // default.
    if (mask == -4) {
      // Every property was present, so the constructor can be called directly.
      return FanLetterTemplate(
          url = url as String,
          id = id as Long
      )
    }
    val localConstructor: Constructor<FanLetterTemplate> = this.constructorRef
        ?: FanLetterTemplate::class.java.getDeclaredConstructor(String::class.java,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The trailing null fills the marker parameter, which only distinguishes this constructor's
    // signature from the plain one.
    return localConstructor.newInstance(url, id, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: FanLetterTemplate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
