/*
 * Converts DmMessage to and from a JSON object with eight named fields through Moshi. fromJson
 * matches each name against options, decodes its value with a per-type delegate adapter taken from
 * the Moshi instance, and rejects JSON null. It also clears one bit of mask0 for each field it
 * sees, and the final mask decides between a direct constructor call and the reflective defaults
 * constructor cached in constructorRef. toJson writes the same eight names in a fixed order from
 * the instance's properties.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DmMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DmMessage>() {
  /**
   * The index of each name here is the case number selectName returns in fromJson and the bit
   * position cleared in mask0, so reordering these names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deleted", "messageId",
      "boxId", "userType", "body", "createDate", "nickname", "review")

  /**
   * Shared by deleted and review; longAdapter below likewise serves messageId, boxId and
   * createDate.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "deleted")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "messageId")

  private val dmUserTypeAdapter: JsonAdapter<DmUserType> = moshi.adapter(DmUserType::class.java,
      emptySet(), "userType")

  private val listOfDmMessageBodyAdapter: JsonAdapter<List<DmMessageBody>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DmMessageBody::class.java),
      emptySet(), "body")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nickname")

  /**
   * Holds the defaults constructor found on the first fromJson call that lacks a field, and reuses
   * it afterwards; Volatile makes a stored reference visible to other threads, and concurrent
   * first calls may each look it up and store an equivalent one.
   */
  @Volatile
  private var constructorRef: Constructor<DmMessage>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DmMessage").append(')')
  }

  override fun fromJson(reader: JsonReader): DmMessage {
    var deleted: Boolean? = false
    var messageId: Long? = 0
    var boxId: Long? = 0
    var userType: DmUserType? = null
    var body: List<DmMessageBody>? = null
    var createDate: Long? = 0
    var nickname: String? = null
    var review: Boolean? = false
    // Starts with every bit set. Bits 0 to 7 stand for the eight fields in options order and are
    // cleared as each field is read, so a bit still set means that field was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Names not in options are dropped along with their value, whatever shape that value
          // has.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          deleted = booleanAdapter.fromJson(reader)
          if (deleted == null) {
            // An explicit JSON null is rejected rather than treated as missing; only an absent
            // name falls back to a default.
            throw Util.unexpectedNull("deleted", "deleted", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          messageId = longAdapter.fromJson(reader)
          if (messageId == null) {
            throw Util.unexpectedNull("messageId", "messageId", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          boxId = longAdapter.fromJson(reader)
          if (boxId == null) {
            throw Util.unexpectedNull("boxId", "boxId", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          userType = dmUserTypeAdapter.fromJson(reader)
          if (userType == null) {
            throw Util.unexpectedNull("userType", "userType", reader)
          }
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          body = listOfDmMessageBodyAdapter.fromJson(reader)
          if (body == null) {
            throw Util.unexpectedNull("body", "body", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          createDate = longAdapter.fromJson(reader)
          if (createDate == null) {
            throw Util.unexpectedNull("createDate", "createDate", reader)
          }
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          nickname = stringAdapter.fromJson(reader)
          if (nickname == null) {
            throw Util.unexpectedNull("nickname", "nickname", reader)
          }
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          review = booleanAdapter.fromJson(reader)
          if (review == null) {
            throw Util.unexpectedNull("review", "review", reader)
          }
          mask0 = mask0 and 0x00000080.inv()
        }
      }
    }
    reader.endObject()
    // Reading all eight fields leaves only the upper 24 bits set, which is 0xffffff00. Example:
    // JSON with just messageId and body clears bits 1 and 4, giving 0xffffffed, so the else branch
    // runs.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DmMessage(
          deleted = deleted!!,
          messageId = messageId!!,
          boxId = boxId!!,
          userType = userType!!,
          body = body!!,
          createDate = createDate!!,
          nickname = nickname!!,
          review = review!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DmMessage> = this.constructorRef ?:
          DmMessage::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
              DmUserType::class.java, List::class.java, Long::class.javaPrimitiveType,
              String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The last two arguments are the mask and a null in the marker slot. From the mask, the
      // Kotlin defaults constructor substitutes DmMessage's own default for every parameter whose
      // bit is still set.
      return localConstructor.newInstance(
          deleted,
          messageId,
          boxId,
          userType,
          body,
          createDate,
          nickname,
          review,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DmMessage?) {
    // Null instances are refused here; wrapping the adapter with nullSafe() makes Moshi write JSON
    // null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All eight fields are always written, default values included, so reading the output back
    // takes the direct-constructor path in fromJson.
    writer.name("deleted")
    booleanAdapter.toJson(writer, value_.deleted)
    writer.name("messageId")
    longAdapter.toJson(writer, value_.messageId)
    writer.name("boxId")
    longAdapter.toJson(writer, value_.boxId)
    writer.name("userType")
    dmUserTypeAdapter.toJson(writer, value_.userType)
    writer.name("body")
    listOfDmMessageBodyAdapter.toJson(writer, value_.body)
    writer.name("createDate")
    longAdapter.toJson(writer, value_.createDate)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("review")
    booleanAdapter.toJson(writer, value_.review)
    writer.endObject()
  }
}
