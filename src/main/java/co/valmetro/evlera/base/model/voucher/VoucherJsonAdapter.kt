/*
 * Reads and writes Voucher as a JSON object with three Long fields and a nullable product. While
 * reading, each key found clears one mask bit. When all four keys are present, the constructor is
 * called directly; otherwise a reflective constructor, cached after first lookup, receives the
 * mask so unseen parameters take the class defaults. Writing emits all four keys in a fixed order.
 */
package co.valmetro.evlera.base.model.voucher

import co.valmetro.evlera.base.model.product.Product
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoucherJsonAdapter(moshi: Moshi) : JsonAdapter<Voucher>() {
  private val options: JsonReader.Options = JsonReader.Options.of("availableCount", "endAt",
      "exchangePerUnit", "product")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "availableCount")

  private val nullableProductAdapter: JsonAdapter<Product?> =
      moshi.adapter(Product::class.java, emptySet(), "product")

  @Volatile
  private var constructorRef: Constructor<Voucher>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Voucher").append(')') }

  override fun fromJson(reader: JsonReader): Voucher {
    // A key that never appears leaves its 0L here with its mask bit still set, and the mask then
    // decides what the reflective constructor uses for that parameter.
    var availableCount: Long? = 0L
    var endAt: Long? = 0L
    var exchangePerUnit: Long? = 0L
    var product: Product? = null
    // Bits 0 to 3 stand for availableCount, endAt, exchangePerUnit and product, in that order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          availableCount = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("availableCount", "availableCount", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          endAt = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("endAt", "endAt", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          exchangePerUnit = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("exchangePerUnit", "exchangePerUnit", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Only product accepts JSON null; a null for any Long field throws unexpectedNull
          // instead.
          product = nullableProductAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with the low four bits cleared, reached only when all four keys were read.
    // For example, an object holding only endAt ends with 0xfffffffd and takes the reflective
    // path.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Voucher(
          availableCount = availableCount!!,
          endAt = endAt!!,
          exchangePerUnit = exchangePerUnit!!,
          product = product)
    }
    // Reflection fallback for parameters with defaults
    val localConstructor: Constructor<Voucher> = this.constructorRef ?:
        Voucher::class.java.getDeclaredConstructor(Long::class.java, Long::class.java, Long::class.java,
            Product::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
    // Arguments follow the declared parameter order, then the mask, then null for the marker
    // parameter.
    return localConstructor.newInstance(
        availableCount,
        endAt,
        exchangePerUnit,
        product,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, voucher: Voucher?) {
    if (voucher == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written as availableCount, endAt, exchangePerUnit, product regardless of input
    // order.
    writer.beginObject()
    writer.name("availableCount")
    longAdapter.toJson(writer, voucher.availableCount)
    writer.name("endAt")
    longAdapter.toJson(writer, voucher.endAt)
    writer.name("exchangePerUnit")
    longAdapter.toJson(writer, voucher.exchangePerUnit)
    writer.name("product")
    nullableProductAdapter.toJson(writer, voucher.product)
    writer.endObject()
  }
}
