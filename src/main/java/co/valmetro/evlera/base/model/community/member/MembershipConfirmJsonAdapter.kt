/*
 * Converts MembershipConfirm to and from a JSON object with the keys confirmPurchase and
 * membershipCode, using one Moshi adapter per field. fromJson records the keys it reads in a
 * bitmask, then calls either the plain constructor or a cached reflective one that fills in
 * defaults, while toJson writes both keys.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MembershipConfirmJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MembershipConfirm>() {
  /**
   * Each name's index here is the branch number that selectName returns in fromJson and also the
   * bit that branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("confirmPurchase",
      "membershipCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "confirmPurchase")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "membershipCode")

  /**
   * Holds the reflective constructor once fromJson first looks it up; volatile so other threads
   * see it, though two threads may each look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<MembershipConfirm>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MembershipConfirm").append(')') }

  override fun fromJson(reader: JsonReader): MembershipConfirm {
    // Starts as false rather than null so that, when the key is missing, newInstance still gets a
    // non-null value for the primitive boolean parameter; the bit left set makes the constructor
    // use the declared default instead.
    var confirmPurchase: Boolean? = false
    var membershipCode: String? = null
    // All bits start set; reading confirmPurchase clears bit 0 and reading membershipCode clears
    // bit 1, and any bit left set marks a parameter to default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            confirmPurchase = booleanAdapter.fromJson(reader)
            if (confirmPurchase == null) {
                throw Util.unexpectedNull("confirmPurchase", "confirmPurchase", reader)
            }
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
            membershipCode = stringAdapter.fromJson(reader)
            if (membershipCode == null) {
                throw Util.unexpectedNull("membershipCode", "membershipCode", reader)
            }
          mask0 = mask0 and 0x0000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys read, -1 with bits 0 and 1 cleared is 0xfffffffc; if only confirmPurchase was
    // read, the mask is 0xfffffffe and the reflective path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters are present
      return MembershipConfirm(
        confirmPurchase = confirmPurchase!!,
        membershipCode = membershipCode!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {

        localConstructor =
            MembershipConfirm::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          confirmPurchase,
          membershipCode,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, membershipConfirm: MembershipConfirm?) {
      if (membershipConfirm == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("confirmPurchase")
    booleanAdapter.toJson(writer, membershipConfirm.confirmPurchase)
    writer.name("membershipCode")
    stringAdapter.toJson(writer, membershipConfirm.membershipCode)
    writer.endObject()
  }
}
