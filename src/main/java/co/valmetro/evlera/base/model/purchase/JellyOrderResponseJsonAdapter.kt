/*
 * Converts JellyOrderResponse to and from a JSON object with a single "transactionId" key.
 * fromJson records which keys it saw in a bitmask. When the key is present, it calls the
 * constructor directly. When the key is absent, it calls the synthetic default-arguments
 * constructor through cached reflection so the Kotlin default applies. toJson always writes the
 * key.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JellyOrderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JellyOrderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transactionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "transactionId")

  @Volatile
  private var constructorRef: Constructor<JellyOrderResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("JellyOrderResponse").append(')') }

  override fun fromJson(reader: JsonReader): JellyOrderResponse {
    var transactionId: String? = null
    // All bits start set; bit 0 is cleared once transactionId is read, and set bits tell the
    // synthetic constructor to use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here instead of falling back to "".
          transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId",
              "transactionId", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"transactionId":"a1"} the mask becomes -2 and the plain constructor runs; for {} it
    // stays -1, so the reflective path passes null with bit 0 set and gets "".
    return if (mask0 == 1.inv()) {
      JellyOrderResponse(
          transactionId = transactionId as String
      )
    } else {
      // Absent fields take their defaults through the synthetic constructor.
      val localConstructor: Constructor<JellyOrderResponse> = this.constructorRef ?:
          JellyOrderResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup is cached; @Volatile publishes it to other threads, and a race only repeats
          // the lookup.
          this.constructorRef = it }
      localConstructor.newInstance(
          transactionId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: JellyOrderResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactionId")
    stringAdapter.toJson(writer, value_.transactionId)
    writer.endObject()
  }
}
