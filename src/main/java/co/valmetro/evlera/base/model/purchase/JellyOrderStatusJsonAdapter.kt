/*
 * Converts JellyOrderStatus to and from a JSON object with a "status" key, delegating the enum
 * value to Moshi's adapter for OrderStatus. fromJson tracks the key's presence in a bitmask. It
 * picks either the direct constructor or the cached synthetic default-arguments constructor, as
 * the sibling response adapter does. Unknown keys are skipped. toJson always writes the key.
 */
package co.valmetro.evlera.base.model.purchase

import co.valmetro.evlera.base.model.purchase.JellyOrderStatus.OrderStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JellyOrderStatusJsonAdapter(moshi: Moshi) : JsonAdapter<JellyOrderStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val nullableOrderStatusAdapter: JsonAdapter<OrderStatus?> =
      moshi.adapter(OrderStatus::class.java, setOf(), "status")

  @Volatile
  private var constructorRef: Constructor<JellyOrderStatus>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("JellyOrderStatus").append(')') }

  override fun fromJson(reader: JsonReader): JellyOrderStatus {
    var status: OrderStatus? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted here, unlike in the transactionId adapter, and still
          // counts as present.
          status = nullableOrderStatusAdapter.fromJson(reader)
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
    // {"status":null} and {"status":"FAIL"} both give mask -2 and take the direct path; {} keeps
    // -1 and takes the default null through reflection.
    return if (mask0 == 1.inv()) {
      JellyOrderStatus(
          status = status
      )
    } else {
      // Absent fields take their defaults through the synthetic constructor.
      val localConstructor: Constructor<JellyOrderStatus> = this.constructorRef ?:
          JellyOrderStatus::class.java.getDeclaredConstructor(OrderStatus::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Cached after the first absent-key decode; concurrent first calls may each do the
          // lookup, which is harmless.
          this.constructorRef = it }
      localConstructor.newInstance(
          status,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: JellyOrderStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableOrderStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
