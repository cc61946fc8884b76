/*
 * Converts SignUp to and from a JSON object whose two keys are integer arrays, both handled by one
 * shared array adapter. Reading records in a bit mask which keys were seen. When both keys were
 * present it calls the plain constructor. Otherwise it looks up the defaults-aware constructor by
 * reflection, caches it, and passes the mask so that absent fields take their empty-array default.
 * Writing always emits both keys and rejects a null value.
 */
package co.valmetro.evlera.base.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignUpJsonAdapter(moshi: Moshi) : JsonAdapter<SignUp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("acceptedAgreements",
      "rejectedAgreements")

  private val arrayOfIntAdapter: JsonAdapter<Array<Int>> =
      moshi.adapter<Array<Int>>(Types.arrayOf(Int::class.javaObjectType), emptySet(),
      "acceptedAgreements")

  @Volatile
  private var constructorRef: Constructor<SignUp>? = null

  override fun fromJson(reader: JsonReader): SignUp {
    reader.beginObject()
    var acceptedAgreements: Array<Int>? = null
    var rejectedAgreements: Array<Int>? = null
    // Every bit starts set, meaning use the default. Each key read clears its bit, so reading both
    // gives -1 & ~1 & ~2 = -4.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is an error here, not a request for the default.
          acceptedAgreements = arrayOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "acceptedAgreements", "acceptedAgreements", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          rejectedAgreements = arrayOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "rejectedAgreements", "rejectedAgreements", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -4) {
      SignUp(
          acceptedAgreements = acceptedAgreements!!,
          rejectedAgreements = rejectedAgreements!!
      )
    } else {
      // The constructor is cached in the volatile field. Concurrent first calls may each look it
      // up, which only repeats the lookup.
      val localConstructorRef = this.constructorRef
      val constructorToUse =
          if (localConstructorRef == null) {
            val newConstructor = SignUp::class.java.getDeclaredConstructor(Array<Int>::class.java,
                Array<Int>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = newConstructor
            newConstructor
          } else {
            localConstructorRef
          }
      // With only acceptedAgreements read, mask0 is -2. Bit 1 stays set, so the constructor
      // ignores the null passed for rejectedAgreements and uses its empty-array default.
      constructorToUse.newInstance(acceptedAgreements, rejectedAgreements, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: SignUp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("acceptedAgreements")
    arrayOfIntAdapter.toJson(writer, value.acceptedAgreements)
    writer.name("rejectedAgreements")
    arrayOfIntAdapter.toJson(writer, value.rejectedAgreements)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("SignUp").append(')') }
}
