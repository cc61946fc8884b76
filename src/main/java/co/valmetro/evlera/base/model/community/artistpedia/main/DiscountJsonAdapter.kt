/*
 * Reads and writes Discount as a JSON object with discountType and discountValue keys.
 * discountType is required and non-null, so a missing key throws missingProperty and a JSON null
 * throws unexpectedNull, while discountValue may be null. Only discountValue has a default, so the
 * mask tracks just that field and picks between the direct constructor and a cached reflective
 * one.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DiscountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Discount>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("discountType", "discountValue")

  private val discountTypeAdapter: JsonAdapter<DiscountType> =
    moshi.adapter(DiscountType::class.java, emptySet(), "discountType")

  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "discountValue")

  @Volatile
  private var constructorRef: Constructor<Discount>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Discount").append(')')
  }

  override fun fromJson(reader: JsonReader): Discount {
      var discountType: DiscountType? = null
      var discountValue: Int? = null
      // Bit 1 is cleared only when discountValue is read, even as null. discountType sets no bit
      // because it has no default to fall back on.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            discountType = discountTypeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("discountType", "discountType", reader)
          }
          1 -> {
            discountValue = nullableIntAdapter.fromJson(reader)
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
      // 0xfffffffd is -1 with only bit 1 cleared. It means discountValue was present, so the
      // direct constructor needs no default.
      if (mask0 == 0xfffffffd.toInt()) {
        return Discount(
            discountType = discountType ?: throw Util.missingProperty("discountType",
                "discountType", reader),
            discountValue = discountValue
        )
      } else {
          // When discountValue is absent, bit 1 is still set, so this constructor supplies its
          // default null. The lookup happens once and is cached in constructorRef.
          val localConstructor: Constructor<Discount> = this.constructorRef ?:
              Discount::class.java.getDeclaredConstructor(DiscountType::class.java,
              Int::class.javaObjectType, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          return localConstructor.newInstance(
              discountType ?: throw Util.missingProperty("discountType", "discountType", reader),
              discountValue,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: Discount?) {
      // Writing null is rejected; callers must wrap the adapter with nullSafe to emit JSON null.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("discountType")
      discountTypeAdapter.toJson(writer, value_.discountType)
      writer.name("discountValue")
      nullableIntAdapter.toJson(writer, value_.discountValue)
      writer.endObject()
  }
}
