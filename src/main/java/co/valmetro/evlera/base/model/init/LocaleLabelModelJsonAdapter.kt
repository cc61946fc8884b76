/*
 * Converts LocaleLabelModel to and from a JSON object with five keys, using one shared string
 * adapter for the four text fields and a boolean adapter for checkCountry. fromJson tracks seen
 * keys in a bitmask and uses the plain constructor only when all five appeared. Otherwise it calls
 * the cached reflective default-argument constructor, so absent keys keep their declared defaults.
 * toJson writes every field, defaults included, and throws on a null value.
 */
package co.valmetro.evlera.base.model.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocaleLabelModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocaleLabelModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("language", "country", "locale",
      "label", "checkCountry")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "checkCountry")

  @Volatile
  private var constructorRef: Constructor<LocaleLabelModel>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LocaleLabelModel").append(')') }

  override fun fromJson(reader: JsonReader): LocaleLabelModel {
    // Starts as false rather than null, but when the key is absent the mask bit stays set, so the
    // constructor's own default is what counts.
    var checkCountry: Boolean? = false
    reader.beginObject()
    var mask0 = -1
    var language: String? = null
    var country: String? = null
    var locale: String? = null
    var label: String? = null
    // Unknown keys are skipped, while a JSON null for a known key throws through unexpectedNull.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
              "language", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
          // Bits 0 to 4 map to the five keys in options order; for example, reading only label
          // clears bit 3 and leaves the mask at 0xfffffff7.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          checkCountry = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkCountry",
              "checkCountry", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are all cleared, so every field was read and none of the casts
    // below can meet a null.
    if (mask0 == 0xffffffe0.toInt()) {
      return LocaleLabelModel(
          language = language as String,
          country = country as String,
          locale = locale as String,
          label = label as String,
          checkCountry = checkCountry as Boolean
      )
    } else {
      // The parameter list mirrors the data class field order, followed by the mask and the
      // marker; any change to the class's fields must be matched in this signature and in the mask
      // values.
      val localConstructor: Constructor<LocaleLabelModel> = this.constructorRef ?: LocaleLabelModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          language,
          country,
          locale,
          label,
          checkCountry,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LocaleLabelModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("locale")
    stringAdapter.toJson(writer, value_.locale)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("checkCountry")
    booleanAdapter.toJson(writer, value_.checkCountry)
    writer.endObject()
  }
}
