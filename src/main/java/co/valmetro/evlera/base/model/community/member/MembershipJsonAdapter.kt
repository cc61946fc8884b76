/*
 * Maps Membership to and from a JSON object of 22 keys, passing each value to a Moshi adapter
 * picked by its type. fromJson accepts keys in any order, skips unknown ones, rejects JSON null
 * for hasMembership, benefits, gender, startedAt and endedAt, and clears one mask bit per key it
 * reads. If every key arrived it calls the constructor directly; otherwise it passes the mask to a
 * reflectively found constructor so that missing keys take their declared defaults. toJson writes
 * all 22 keys in the options order.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MembershipJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Membership>() {
  /**
   * A key's index in this list is both its when branch in fromJson and the mask bit that branch
   * clears (memberId is bit 0, email is bit 21), so adding, removing or reordering a key means
   * updating the branches, the bit constants, the all-present value and both constructor argument
   * lists together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("memberId", "hasMembership",
      "fandomName", "fandomNameColor", "membershipDeepLink", "benefits", "cardImagePath",
      "cardTextHorizontalAlignment", "cardTextVerticalAlignment", "firstName", "lastName", "gender",
      "startedAt", "endedAt", "membershipCode", "membership", "membershipNumber", "phoneNumber",
      "wid", "furiganaFirstName", "furiganaLastName", "email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "memberId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "hasMembership")

  private val listOfBenefitAdapter: JsonAdapter<List<Benefit>> =
      moshi.adapter<List<Benefit>>(Types.newParameterizedType(MutableList::class.java,
      Benefit::class.java), emptySet(), "benefits")

  private val nullableHorizontalAlignmentAdapter: JsonAdapter<HorizontalAlignment?> =
      moshi.adapter<HorizontalAlignment?>(HorizontalAlignment::class.java, emptySet(),
      "cardTextHorizontalAlignment")

  private val nullableVerticalAlignmentAdapter: JsonAdapter<VerticalAlignment?> =
      moshi.adapter<VerticalAlignment?>(VerticalAlignment::class.java, emptySet(),
      "cardTextVerticalAlignment")

  private val genderAdapter: JsonAdapter<Gender> = moshi.adapter<Gender>(Gender::class.java,
      emptySet(), "gender")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      emptySet(), "startedAt")

  private val nullableMembershipCardLayoutAdapter: JsonAdapter<MembershipCardLayout?> =
      moshi.adapter<MembershipCardLayout?>(MembershipCardLayout::class.java, emptySet(),
      "membership")

  private val nullablePhoneNumberAdapter: JsonAdapter<PhoneNumber?> =
      moshi.adapter<PhoneNumber?>(PhoneNumber::class.java, emptySet(), "phoneNumber")

  /**
   * Filled on the first fromJson call that lacks a key and reused afterwards; volatile so other
   * threads see the stored value, at worst after looking it up once more themselves.
   */
  @Volatile
  private var constructorRef: Constructor<Membership>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Membership").append(')') }

  override fun fromJson(reader: JsonReader): Membership {
    var memberId: String? = null
    // hasMembership, startedAt and endedAt start as false and 0L rather than null because their
    // constructor parameters are primitives, and newInstance cannot pass null to a primitive when
    // the key is absent.
    var hasMembership: Boolean? = false
    var fandomName: String? = null
    var fandomNameColor: String? = null
    var membershipDeepLink: String? = null
    var benefits: List<Benefit>? = null
    var cardImagePath: String? = null
    var cardTextHorizontalAlignment: HorizontalAlignment? = null
    var cardTextVerticalAlignment: VerticalAlignment? = null
    var firstName: String? = null
    var lastName: String? = null
    var gender: Gender? = null
    var startedAt: Long? = 0L
    var endedAt: Long? = 0L
    var membershipCode: String? = null
    var membership: MembershipCardLayout? = null
    var membershipNumber: String? = null
    var phoneNumber: PhoneNumber? = null
    var wid: String? = null
    var furiganaFirstName: String? = null
    var furiganaLastName: String? = null
    var email: String? = null
    // Bit n still set after the loop means the key at index n of options was never read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // Nullable fields have no null check, so an explicit JSON null clears the bit and
            // yields null instead of the constructor's default.
            memberId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
            // A JSON null for a required key throws unexpectedNull with the key and reader path,
            // but a missing key does not throw and falls through to the default.
            hasMembership = booleanAdapter.fromJson(reader)
            if (hasMembership == null) {
                throw Util.unexpectedNull("hasMembership", "hasMembership", reader)
            }
          mask0 = mask0 and 0x0000002.inv()
        }
        2 -> {
            fandomName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000004.inv()
        }
        3 -> {
            fandomNameColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000008.inv()
        }
        4 -> {
            membershipDeepLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000010.inv()
        }
        5 -> {
            // benefits is required: a null list throws, while an absent key leaves bit 5 set and
            // takes the default.
            benefits = listOfBenefitAdapter.fromJson(reader)
            if (benefits == null) {
                throw Util.unexpectedNull("benefits", "benefits", reader)
            }
          mask0 = mask0 and 0x0000020.inv()
        }
        6 -> {
            cardImagePath = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000040.inv()
        }
        7 -> {
            cardTextHorizontalAlignment = nullableHorizontalAlignmentAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000080.inv()
        }
        8 -> {
            cardTextVerticalAlignment = nullableVerticalAlignmentAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000100.inv()
        }
        9 -> {
            firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000200.inv()
        }
        10 -> {
            lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000400.inv()
        }
        11 -> {
            // A null gender throws here, so the !! below cannot fail.
            gender = genderAdapter.fromJson(reader)
            if (gender == null) {
                throw Util.unexpectedNull("gender", "gender", reader)
            }
          mask0 = mask0 and 0x0000800.inv()
        }
        12 -> {
            // startedAt and endedAt both reject JSON null in the same way, because the constructor
            // takes primitive longs.
            startedAt = longAdapter.fromJson(reader)
            if (startedAt == null) {
                throw Util.unexpectedNull("startedAt", "startedAt", reader)
            }
          mask0 = mask0 and 0x0001000.inv()
        }
        13 -> {
            endedAt = longAdapter.fromJson(reader)
            if (endedAt == null) {
                throw Util.unexpectedNull("endedAt", "endedAt", reader)
            }
          mask0 = mask0 and 0x0002000.inv()
        }
        14 -> {
            membershipCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004000.inv()
        }
        15 -> {
            membership = nullableMembershipCardLayoutAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008000.inv()
        }
        16 -> {
            membershipNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0010000.inv()
        }
        17 -> {
            phoneNumber = nullablePhoneNumberAdapter.fromJson(reader)
          mask0 = mask0 and 0x0020000.inv()
        }
        18 -> {
            wid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0040000.inv()
        }
        19 -> {
            furiganaFirstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0080000.inv()
        }
        20 -> {
            furiganaLastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0100000.inv()
        }
        21 -> {
            email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0200000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown name and its whole value are skipped, so extra fields neither fail parsing
          // nor change the mask.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing 22 bits from -1 leaves 0xffc00000; any missing key keeps its bit set, so an object
    // that lacks only email gives 0xffe00000 and takes the reflective path.
    if (mask0 == 0xffc00000.toInt()) {
      // All parameters are present
      return Membership(
        memberId = memberId,
        hasMembership = hasMembership!!,
        fandomName = fandomName,
        fandomNameColor = fandomNameColor,
        membershipDeepLink = membershipDeepLink,
        benefits = benefits!!,
        cardImagePath = cardImagePath,
        cardTextHorizontalAlignment = cardTextHorizontalAlignment,
        cardTextVerticalAlignment = cardTextVerticalAlignment,
        firstName = firstName,
        lastName = lastName,
        gender = gender!!,
        startedAt = startedAt!!,
        endedAt = endedAt!!,
        membershipCode = membershipCode,
        membership = membership,
        membershipNumber = membershipNumber,
        phoneNumber = phoneNumber,
        wid = wid,
        furiganaFirstName = furiganaFirstName,
        furiganaLastName = furiganaLastName,
        email = email
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {

        // The parameter types must list Membership's constructor parameters in declared order,
        // then Int for the mask and the marker type; any mismatch makes getDeclaredConstructor
        // throw NoSuchMethodException.
        localConstructor =
            Membership::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, List::class.java, String::class.java, HorizontalAlignment::class.java, VerticalAlignment::class.java, String::class.java, String::class.java, Gender::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, MembershipCardLayout::class.java, String::class.java, PhoneNumber::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The arguments follow the same order, and the constructor ignores values whose bit is set
      // and uses the defaults instead; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          memberId,
          hasMembership,
          fandomName,
          fandomNameColor,
          membershipDeepLink,
          benefits,
          cardImagePath,
          cardTextHorizontalAlignment,
          cardTextVerticalAlignment,
          firstName,
          lastName,
          gender,
          startedAt,
          endedAt,
          membershipCode,
          membership,
          membershipNumber,
          phoneNumber,
          wid,
          furiganaFirstName,
          furiganaLastName,
          email,
          mask0,
          null)
    }
  }

  /**
   * A null Membership throws instead of writing JSON null, so callers that need null output must
   * wrap this adapter in nullSafe.
   */
  override fun toJson(writer: JsonWriter, membership: Membership?) {
      if (membership == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("memberId")
    // Nullable properties go through the same nullable adapters used for reading, so a null
    // property reaches the writer as a null value.
    nullableStringAdapter.toJson(writer, membership.memberId)
    writer.name("hasMembership")
    booleanAdapter.toJson(writer, membership.hasMembership)
    writer.name("fandomName")
    nullableStringAdapter.toJson(writer, membership.fandomName)
    writer.name("fandomNameColor")
    nullableStringAdapter.toJson(writer, membership.fandomNameColor)
    writer.name("membershipDeepLink")
    nullableStringAdapter.toJson(writer, membership.membershipDeepLink)
    writer.name("benefits")
    listOfBenefitAdapter.toJson(writer, membership.benefits)
    writer.name("cardImagePath")
    nullableStringAdapter.toJson(writer, membership.cardImagePath)
    writer.name("cardTextHorizontalAlignment")
    nullableHorizontalAlignmentAdapter.toJson(writer, membership.cardTextHorizontalAlignment)
    writer.name("cardTextVerticalAlignment")
    nullableVerticalAlignmentAdapter.toJson(writer, membership.cardTextVerticalAlignment)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, membership.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, membership.lastName)
    writer.name("gender")
    genderAdapter.toJson(writer, membership.gender)
    writer.name("startedAt")
    longAdapter.toJson(writer, membership.startedAt)
    writer.name("endedAt")
    longAdapter.toJson(writer, membership.endedAt)
    writer.name("membershipCode")
    nullableStringAdapter.toJson(writer, membership.membershipCode)
    writer.name("membership")
    nullableMembershipCardLayoutAdapter.toJson(writer, membership.membership)
    writer.name("membershipNumber")
    nullableStringAdapter.toJson(writer, membership.membershipNumber)
    writer.name("phoneNumber")
    nullablePhoneNumberAdapter.toJson(writer, membership.phoneNumber)
    writer.name("wid")
    nullableStringAdapter.toJson(writer, membership.wid)
    writer.name("furiganaFirstName")
    nullableStringAdapter.toJson(writer, membership.furiganaFirstName)
    writer.name("furiganaLastName")
    nullableStringAdapter.toJson(writer, membership.furiganaLastName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, membership.email)
    // The key order written here matches options, but fromJson accepts these keys in any order.
    writer.endObject()
  }
}
