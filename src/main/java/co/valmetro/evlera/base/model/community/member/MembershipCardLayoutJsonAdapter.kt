/*
 * Converts MembershipCardLayout to and from a JSON object with Moshi, passing each field to an
 * adapter obtained once from the Moshi instance. fromJson matches keys against a fixed option list
 * and keeps a bitmask of which of the seven keys appeared. It then builds the object either with
 * the plain constructor or, when any key was absent, with Kotlin's defaults constructor, which is
 * found by reflection and cached. toJson writes every field by name in a fixed order.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MembershipCardLayoutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MembershipCardLayout>() {

  /**
   * selectName returns positions in this list, so the order here must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardTextHorizontalAlignment",
      "cardTextVerticalAlignment", "cardName", "cardImagePath", "cardMembershipNumberColor",
      "cardCustomerNameColor", "agreement")

  private val nullableHorizontalAlignmentAdapter: JsonAdapter<HorizontalAlignment?> =
      moshi.adapter(HorizontalAlignment::class.java, emptySet(), "cardTextHorizontalAlignment")

  private val nullableVerticalAlignmentAdapter: JsonAdapter<VerticalAlignment?> =
      moshi.adapter(VerticalAlignment::class.java, emptySet(), "cardTextVerticalAlignment")

  /**
   * One String adapter serves all four string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "cardName")

  private val nullableAgreementAdapter: JsonAdapter<Agreement?> =
      moshi.adapter(Agreement::class.java, emptySet(), "agreement")

  /**
   * Filled on the first fromJson call that needs the defaults constructor; Volatile makes the
   * stored reference visible to other threads, though two threads arriving together may both
   * perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MembershipCardLayout>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MembershipCardLayout").append(')')
  }

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): MembershipCardLayout {
    var cardTextHorizontalAlignment: HorizontalAlignment? = null
    var cardTextVerticalAlignment: VerticalAlignment? = null
    var cardName: String? = null
    var cardImagePath: String? = null
    var cardMembershipNumberColor: String? = null
    var cardCustomerNameColor: String? = null
    var agreement: Agreement? = null
    // Starts with every bit set, and reading the key at option index n clears bit n; for example,
    // a body containing only cardName clears bit 2, which leaves -5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
        0 -> {
          cardTextHorizontalAlignment = nullableHorizontalAlignmentAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          cardTextVerticalAlignment = nullableVerticalAlignmentAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          cardName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          cardImagePath = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          cardMembershipNumberColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          cardCustomerNameColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          agreement = nullableAgreementAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -128 has bits 0 through 6 cleared, so all seven keys were present and no parameter needs its
    // default.
    if (mask0 == (-128)) {
      return MembershipCardLayout(
          cardTextHorizontalAlignment,
          cardTextVerticalAlignment,
          cardName,
          cardImagePath,
          cardMembershipNumberColor,
          cardCustomerNameColor,
          agreement
      )
    } else {
      // Kotlin's synthetic constructor takes the seven values, then an int mask in which a set bit
      // makes that parameter use its default, then a marker argument that is passed as null.
      val localConstructor: Constructor<MembershipCardLayout> = this.constructorRef ?:
          MembershipCardLayout::class.java.getDeclaredConstructor(HorizontalAlignment::class.java,
          VerticalAlignment::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Agreement::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          cardTextHorizontalAlignment,
          cardTextVerticalAlignment,
          cardName,
          cardImagePath,
          cardMembershipNumberColor,
          cardCustomerNameColor,
          agreement,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected here, so callers that need nulls must wrap the adapter with nullSafe;
   * null fields are still handed to their adapters under their names.
   */
  override fun toJson(writer: JsonWriter, value: MembershipCardLayout?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardTextHorizontalAlignment")
    nullableHorizontalAlignmentAdapter.toJson(writer, value.cardTextHorizontalAlignment)
    writer.name("cardTextVerticalAlignment")
    nullableVerticalAlignmentAdapter.toJson(writer, value.cardTextVerticalAlignment)
    writer.name("cardName")
    nullableStringAdapter.toJson(writer, value.cardName)
    writer.name("cardImagePath")
    nullableStringAdapter.toJson(writer, value.cardImagePath)
    writer.name("cardMembershipNumberColor")
    nullableStringAdapter.toJson(writer, value.cardMembershipNumberColor)
    writer.name("cardCustomerNameColor")
    nullableStringAdapter.toJson(writer, value.cardCustomerNameColor)
    writer.name("agreement")
    nullableAgreementAdapter.toJson(writer, value.agreement)
    writer.endObject()
  }
}
