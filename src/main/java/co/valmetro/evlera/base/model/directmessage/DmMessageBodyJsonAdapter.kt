/*
 * Moshi JSON adapter for DmMessageBody. fromJson reads fields by name into locals and uses a bit
 * mask to track whether the defaulted property appeared. It then builds the result through either
 * the primary constructor or the Kotlin defaults constructor. toJson always writes both names.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DmMessageBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DmMessageBody>() {
  /**
   * Index 0 and index 1 here match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "translatedValues")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "translatedValues")

  @Volatile
  private var constructorRef: Constructor<DmMessageBody>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DmMessageBody").append(')') }

  override fun fromJson(reader: JsonReader): DmMessageBody {
    var value__: String? = null
    var translatedValues: Map<String, String>? = null
    // All bits start set, and bit 1 (value 2) stands for translatedValues. value has no default,
    // so its bit is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for value throws here, while a missing value throws after the loop.
        0 -> value__ = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("value__", "value", reader)
        1 -> {
          translatedValues = nullableMapOfStringStringAdapter.fromJson(reader)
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
    // If translatedValues was present, the mask is 0xfffffffd and the constructor is called
    // directly. Otherwise the mask stays -1, and the defaults constructor applies the declared
    // null.
    if (mask0 == 0xfffffffd.toInt()) {
      return DmMessageBody(
        value = value__ ?: throw Util.missingProperty("value__", "value", reader),
        translatedValues = translatedValues
      )
    } else {
      // The constructor is looked up once and cached in the volatile field; if two calls race,
      // each may look it up, but the results are equivalent.
      val localConstructor: Constructor<DmMessageBody> = this.constructorRef ?:
          DmMessageBody::class.java.getDeclaredConstructor(String::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          value__ ?: throw Util.missingProperty("value__", "value", reader),
          translatedValues,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DmMessageBody?) {
    if (value_ == null) {
      // A null top-level value throws rather than writing a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("translatedValues")
    nullableMapOfStringStringAdapter.toJson(writer, value_.translatedValues)
    writer.endObject()
  }
}
