/*
 * Converts DmSimpleRoom to and from a JSON object with six fields, handing each value to a Moshi
 * adapter built once in the constructor. Reading matches names against a fixed options list and
 * records in a bit mask which fields appeared. It then uses the primary constructor when all six
 * fields were present, or a defaults constructor found by reflection otherwise. Writing always
 * emits all six fields in one fixed order.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class DmSimpleRoomJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DmSimpleRoom>() {
  /**
   * Order matters: selectName returns the index in this list, so the when branches 0 to 5 must
   * follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wdmId", "saleStatus", "roomId", "newCount", "userType", "subscriptionStatus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "wdmId")
  private val saleStatusAdapter: JsonAdapter<SaleStatus> = moshi.adapter(SaleStatus::class.java, emptySet(), "saleStatus")
  /**
   * Shared by roomId and newCount, which are both read and written through it.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "roomId")
  private val dmUserTypeAdapter: JsonAdapter<DmUserType> = moshi.adapter(DmUserType::class.java, emptySet(), "userType")
  private val subscriptionStatusAdapter: JsonAdapter<SubscriptionStatus> = moshi.adapter(SubscriptionStatus::class.java, emptySet(),
      "subscriptionStatus")

  @Volatile
  private var constructorRef: Constructor<DmSimpleRoom>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DmSimpleRoom)"

  override fun fromJson(reader: JsonReader): DmSimpleRoom {
    var wdmId: String? = null
    var saleStatus: SaleStatus? = null
    // Starts at 0L rather than null because the defaults constructor takes primitive longs, and
    // newInstance cannot unbox null into them when the field is absent.
    var roomId: Long? = 0L
    var newCount: Long? = 0L
    var userType: DmUserType? = null
    var subscriptionStatus: SubscriptionStatus? = null
    // Each bit stays set while its option is unread: -1 starts with every bit set, and each branch
    // clears only its own bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names give -1 and are skipped along with their values; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is an error, unlike an absent key, which leaves the bit set so
          // the default is used.
          wdmId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("wdmId", "wdmId", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          saleStatus = saleStatusAdapter.fromJson(reader)
            ?: throw unexpectedNull("saleStatus", "saleStatus", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          roomId = longAdapter.fromJson(reader) ?: throw unexpectedNull("roomId", "roomId", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          newCount = longAdapter.fromJson(reader) ?: throw unexpectedNull("newCount", "newCount", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          userType = dmUserTypeAdapter.fromJson(reader) ?: throw unexpectedNull("userType", "userType", reader)
          mask = mask and 16.inv()
        }
        5 -> {
          subscriptionStatus = subscriptionStatusAdapter.fromJson(reader)
            ?: throw unexpectedNull("subscriptionStatus", "subscriptionStatus", reader)
          mask = mask and 32.inv()
        }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // All six property bits cleared: every property was read, so the primary constructor can be used.
    if (mask == 0xFFFFFFC0.toInt()) {
      return DmSimpleRoom(
          wdmId = wdmId!!,
          saleStatus = saleStatus!!,
          roomId = roomId!!,
          newCount = newCount!!,
          userType = userType!!,
          subscriptionStatus = subscriptionStatus!!
      )
    } else {
      // Some properties are missing: use the synthetic defaults constructor with the mask.
      val constructorRef = this.constructorRef
          ?: DmSimpleRoom::class.java.getDeclaredConstructor(String::class.java, SaleStatus::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, DmUserType::class.java, SubscriptionStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Set mask bits tell the constructor which arguments to replace with defaults. For example,
      // with roomId and newCount absent, bits 4 and 8 stay set, so mask is 0xFFFFFFCC and both
      // longs take their defaults. The trailing null fills the marker parameter.
      return constructorRef.newInstance(wdmId, saleStatus, roomId, newCount, userType,
          subscriptionStatus, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, room: DmSimpleRoom?) {
    // A null room cannot be written as an object; wrapping the adapter with nullSafe() writes JSON
    // null instead.
    if (room == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wdmId")
    stringAdapter.toJson(writer, room.wdmId)
    writer.name("saleStatus")
    saleStatusAdapter.toJson(writer, room.saleStatus)
    writer.name("roomId")
    longAdapter.toJson(writer, room.roomId)
    writer.name("newCount")
    longAdapter.toJson(writer, room.newCount)
    writer.name("userType")
    dmUserTypeAdapter.toJson(writer, room.userType)
    writer.name("subscriptionStatus")
    subscriptionStatusAdapter.toJson(writer, room.subscriptionStatus)
    writer.endObject()
  }
}
