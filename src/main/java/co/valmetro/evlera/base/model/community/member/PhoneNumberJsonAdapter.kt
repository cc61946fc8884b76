/*
 * Converts PhoneNumber to and from a JSON object with the optional string keys countryCallingCode
 * and number. One nullable String adapter serves both keys. fromJson records in a bit mask which
 * keys appeared and picks a constructor from that mask. toJson always writes both keys, in a fixed
 * order.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class PhoneNumberJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneNumber>() {

  private val options: JsonReader.Options = JsonReader.Options.of("countryCallingCode", "number")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "countryCallingCode")

  @Volatile
  private var constructorRef: Constructor<PhoneNumber>? = null

  override fun toString(): String =
      buildString(33) {
        append("GeneratedJsonAdapter(").append("PhoneNumber").append(')')
      }

  override fun fromJson(reader: JsonReader): PhoneNumber {
    var countryCallingCode: String? = null
    var number: String? = null
    // Every bit starts set, and a bit is cleared once its key is read: bit 0 for
    // countryCallingCode and bit 1 for number. For example, JSON with only number gives -1 and
    // 0xfffffffd, which is 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted and still clears the bit, so null is passed on
          // rather than any default.
          countryCallingCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          number = nullableStringAdapter.fromJson(reader)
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
    // When both keys were seen the mask is 0xfffffffc and the plain constructor is enough.
    // Otherwise the Kotlin default-arguments constructor gets the mask and fills in each parameter
    // whose bit is still set.
    return if (mask0 == 0xfffffffc.toInt()) {
      PhoneNumber(
        countryCallingCode = countryCallingCode,
        number = number
      )
    } else {
      // The constructor is looked up on first need and cached in constructorRef. A concurrent race
      // only repeats the lookup.
      val localConstructor: Constructor<PhoneNumber> = this.constructorRef ?:
          PhoneNumber::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(countryCallingCode, number, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, phoneNumber: PhoneNumber?) {
    if (phoneNumber == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCallingCode")
    nullableStringAdapter.toJson(writer, phoneNumber.countryCallingCode)
    writer.name("number")
    nullableStringAdapter.toJson(writer, phoneNumber.number)
    writer.endObject()
  }
}
