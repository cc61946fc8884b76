/*
 * Maps JellyBody to and from a JSON object with keys productId, point, storeItemId and extra. The
 * three strings share one String adapter and must be present and non-null, while extra uses a
 * nullable adapter. fromJson records in mask0 whether extra appeared. It then builds the object
 * through the primary constructor, or through the reflected defaults constructor cached in
 * constructorRef, so that an absent extra takes the Kotlin default.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class JellyBodyJsonAdapter(moshi: Moshi) : JsonAdapter<JellyBody>() {
  @Volatile
  private var constructorRef: Constructor<JellyBody>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("productId",
      "point",
      "storeItemId",
      "extra")

  /**
   * One adapter serves all three string fields, because they share the same type and have no
   * qualifiers.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  /**
   * The adapter is nullable, so an explicit JSON null for extra is accepted instead of throwing.
   */
  private val nullableJellyBodyExtraAdapter: JsonAdapter<JellyBodyExtra?> =
      moshi.adapter(JellyBodyExtra::class.java, emptySet(), "extra")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("JellyBody").append(')') }

  override fun fromJson(reader: JsonReader): JellyBody {
    var productId: String? = null
    var point: String? = null
    var storeItemId: String? = null
    var extra: JellyBodyExtra? = null
    // Only bit 3, matching extra as the fourth parameter, is ever cleared. The required strings
    // have no defaults and need no bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId",
              reader)
        }
        1 -> {
          point = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("point", "point",
              reader)
        }
        2 -> {
          storeItemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeItemId",
              "storeItemId", reader)
        }
        3 -> {
          extra = nullableJellyBodyExtraAdapter.fromJson(reader)
          // Clearing this bit happens even when the value is JSON null, which then passes null
          // directly.
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffff7 is -1 with bit 3 cleared, meaning extra was read. For example,
    // {"productId":"a","point":"1","storeItemId":"s"} leaves mask0 at -1, so the reflected path
    // runs.
    if (mask0 == 0xfffffff7.toInt()) {
      return JellyBody(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        point = point ?: throw Util.missingProperty("point", "point", reader),
        storeItemId = storeItemId ?: throw Util.missingProperty("storeItemId", "storeItemId", reader),
        extra = extra
      )
    } else {
      @Suppress("UNCHECKED_CAST") var localConstructor: Constructor<JellyBody>? = constructorRef
      if (localConstructor == null) {
        localConstructor = JellyBody::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, JellyBodyExtra::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // Required fields are still checked before the call. The set bit 3 makes the constructor use
      // extra's default, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          productId ?: throw Util.missingProperty("productId", "productId", reader),
          point ?: throw Util.missingProperty("point", "point", reader),
          storeItemId ?: throw Util.missingProperty("storeItemId", "storeItemId", reader),
          extra,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, body: JellyBody?) {
    // Null values are rejected, so callers that need null must wrap this adapter with nullSafe().
    if (body == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, body.productId)
    writer.name("point")
    stringAdapter.toJson(writer, body.point)
    writer.name("storeItemId")
    stringAdapter.toJson(writer, body.storeItemId)
    // A null extra goes through the nullable adapter. When the writer's serializeNulls is off,
    // Moshi drops the extra key entirely.
    writer.name("extra")
    nullableJellyBodyExtraAdapter.toJson(writer, body.extra)
    writer.endObject()
  }
}
