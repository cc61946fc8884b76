/*
 * Converts DmRoom objects to and from JSON objects with Moshi. Construction looks up a delegate
 * adapter for each property type. fromJson walks the object's keys, matches each one against a
 * fixed name table, decodes its value with the matching delegate and records in a bit mask which
 * keys were seen. When every key was seen, the primary constructor is called directly; otherwise a
 * reflective defaults constructor is looked up once, cached and given the mask so that unseen
 * properties take their declared defaults. toJson writes every property back under the same names.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Keeps no per-call state apart from the cached constructor, so one instance can serve repeated
 * reads and writes; the Moshi passed in is used only here, to fetch the delegate adapters.
 */
class DmRoomJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DmRoom>() {
  /**
   * A name's index here is both its case number in fromJson and its bit in mask0, e.g. "roomId" is
   * index 3 and bit 0x00000008. Kotlin's defaults constructor reads mask bit i for parameter i, so
   * that index must also equal the property's position in DmRoom's constructor; reordering or
   * inserting a name has to be mirrored in the switch, the bit constants and both argument lists.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "wid",
      "wdmId",
      "fixedTop",
      "roomId",
      "userId",
      "status",
      "newCount",
      "nickname",
      "expirationDate",
      "latestMessage",
      "visitDate",
      "dmProfileName",
      "dmProfileImageUrl",
      "profileImageUrl",
      "dmStatusEmoji",
      "continuousDays",
      "pushEnabled",
      "existMyMessage",
      "saleStatus",
      "dmOfficialImageUrl",
      "dmOfficialName",
      "userType",
      "subscriptionStatus",
      "bookmarks",
      "badge",
      "_displayText",
      "_translatedDisplayText",
    )

  /**
   * Shared by every non-null String property (wid, wdmId, nickname, badge and the rest); the "wid"
   * argument only labels the lookup and does not tie the adapter to that property.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter<String>(
      String::class.java,
      emptySet(),
      "wid",
    )

  /**
   * Looked up with the primitive boolean type to match the primitive parameters declared in the
   * reflective constructor lookup; fixedTop, pushEnabled and existMyMessage all use it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter<Boolean>(
      Boolean::class.javaPrimitiveType!!,
      emptySet(),
      "fixedTop",
    )

  /**
   * Shared by roomId, userId, newCount, expirationDate, visitDate and continuousDays.
   */
  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter<Long>(
      Long::class.javaPrimitiveType!!,
      emptySet(),
      "roomId",
    )

  private val dmRoomStateAdapter: JsonAdapter<DmRoomState> =
    moshi.adapter<DmRoomState>(
      DmRoomState::class.java,
      emptySet(),
      "status",
    )

  private val dmLatestMessageAdapter: JsonAdapter<DmLatestMessage> =
    moshi.adapter<DmLatestMessage>(
      DmLatestMessage::class.java,
      emptySet(),
      "latestMessage",
    )

  private val saleStatusAdapter: JsonAdapter<SaleStatus> =
    moshi.adapter<SaleStatus>(
      SaleStatus::class.java,
      emptySet(),
      "saleStatus",
    )

  private val dmUserTypeAdapter: JsonAdapter<DmUserType> =
    moshi.adapter<DmUserType>(
      DmUserType::class.java,
      emptySet(),
      "userType",
    )

  private val subscriptionStatusAdapter: JsonAdapter<SubscriptionStatus> =
    moshi.adapter<SubscriptionStatus>(
      SubscriptionStatus::class.java,
      emptySet(),
      "subscriptionStatus",
    )

  /**
   * Built for the parameterized type List<DmFavoriteBase> so that elements go through Moshi's
   * DmFavoriteBase adapter; the reflective constructor lookup below can name only the raw List
   * class.
   */
  private val listOfDmFavoriteBaseAdapter: JsonAdapter<List<DmFavoriteBase>> =
    moshi.adapter<List<DmFavoriteBase>>(
      Types.newParameterizedType(
        List::class.java,
        DmFavoriteBase::class.java,
      ),
      emptySet(),
      "bookmarks",
    )

  /**
   * Unlike stringAdapter, its result is not null-checked, so _displayText and
   * _translatedDisplayText accept an explicit JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter<String?>(
      String::class.java,
      emptySet(),
      "_displayText",
    )

  @Volatile
  private var constructorRef: Constructor<DmRoom>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"DmRoom"})"

  /**
   * Reads exactly one JSON object; beginObject throws on any other token. An explicit null for any
   * property except the two display texts throws via Util.unexpectedNull. A key that appears twice
   * keeps its later value and clears the same bit again.
   */
  override fun fromJson(reader: JsonReader): DmRoom {
    // The non-null properties start as null or zero. These placeholders reach DmRoom on the direct
    // path only after their key was read. On the defaults path, the constructor ignores any
    // argument whose mask bit is still set.
    var wid: String? = null
    var wdmId: String? = null
    var fixedTop: Boolean = false
    var roomId: Long = 0
    var userId: Long = 0
    var status: DmRoomState? = null
    var newCount: Long = 0
    var nickname: String? = null
    var expirationDate: Long = 0
    var latestMessage: DmLatestMessage? = null
    var visitDate: Long = 0
    var dmProfileName: String? = null
    var dmProfileImageUrl: String? = null
    var profileImageUrl: String? = null
    var dmStatusEmoji: String? = null
    var continuousDays: Long = 0
    var pushEnabled: Boolean = false
    var existMyMessage: Boolean = false
    var saleStatus: SaleStatus? = null
    var dmOfficialImageUrl: String? = null
    var dmOfficialName: String? = null
    var userType: DmUserType? = null
    var subscriptionStatus: SubscriptionStatus? = null
    var bookmarks: List<DmFavoriteBase>? = null
    var badge: String? = null
    var _displayText: String? = null
    var _translatedDisplayText: String? = null
    // Starts with all 32 bits set, and each matched key clears its own bit, so a low bit still at
    // 1 marks a property that was absent from the JSON. Bits 27 to 31 belong to no property and
    // stay set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, or -1 for a key that is not
      // in the table.
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null here becomes a JsonDataException naming the property and the reader's
          // path, instead of a later NullPointerException at wid!!.
          wid =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "wid",
              "wid",
              reader,
            )

          // Clears bit 0, which matches wid as the first constructor parameter; e.g. if wid is the
          // only key read, mask0 ends as 0xFFFFFFFE.
          mask0 = mask0 and 0x00000001.inv()
        }

        1 -> {
          wdmId =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "wdmId",
              "wdmId",
              reader,
            )

          mask0 = mask0 and 0x00000002.inv()
        }

        2 -> {
          fixedTop =
            this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "fixedTop",
              "fixedTop",
              reader,
            )

          mask0 = mask0 and 0x00000004.inv()
        }

        3 -> {
          roomId =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "roomId",
              "roomId",
              reader,
            )

          mask0 = mask0 and 0x00000008.inv()
        }

        4 -> {
          userId =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "userId",
              "userId",
              reader,
            )

          mask0 = mask0 and 0x00000010.inv()
        }

        5 -> {
          status =
            this.dmRoomStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "status",
              "status",
              reader,
            )

          mask0 = mask0 and 0x00000020.inv()
        }

        6 -> {
          newCount =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "newCount",
              "newCount",
              reader,
            )

          mask0 = mask0 and 0x00000040.inv()
        }

        7 -> {
          nickname =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "nickname",
              "nickname",
              reader,
            )

          mask0 = mask0 and 0x00000080.inv()
        }

        8 -> {
          expirationDate =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "expirationDate",
              "expirationDate",
              reader,
            )

          mask0 = mask0 and 0x00000100.inv()
        }

        9 -> {
          latestMessage =
            this.dmLatestMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "latestMessage",
              "latestMessage",
              reader,
            )

          mask0 = mask0 and 0x00000200.inv()
        }

        10 -> {
          visitDate =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "visitDate",
              "visitDate",
              reader,
            )

          mask0 = mask0 and 0x00000400.inv()
        }

        11 -> {
          dmProfileName =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dmProfileName",
              "dmProfileName",
              reader,
            )

          mask0 = mask0 and 0x00000800.inv()
        }

        12 -> {
          dmProfileImageUrl =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dmProfileImageUrl",
              "dmProfileImageUrl",
              reader,
            )

          mask0 = mask0 and 0x00001000.inv()
        }

        13 -> {
          profileImageUrl =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "profileImageUrl",
              "profileImageUrl",
              reader,
            )

          mask0 = mask0 and 0x00002000.inv()
        }

        14 -> {
          dmStatusEmoji =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dmStatusEmoji",
              "dmStatusEmoji",
              reader,
            )

          mask0 = mask0 and 0x00004000.inv()
        }

        15 -> {
          continuousDays =
            this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "continuousDays",
              "continuousDays",
              reader,
            )

          mask0 = mask0 and 0x00008000.inv()
        }

        16 -> {
          pushEnabled =
            this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pushEnabled",
              "pushEnabled",
              reader,
            )

          mask0 = mask0 and 0x00010000.inv()
        }

        17 -> {
          existMyMessage =
            this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "existMyMessage",
              "existMyMessage",
              reader,
            )

          mask0 = mask0 and 0x00020000.inv()
        }

        18 -> {
          saleStatus =
            this.saleStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "saleStatus",
              "saleStatus",
              reader,
            )

          mask0 = mask0 and 0x00040000.inv()
        }

        19 -> {
          dmOfficialImageUrl =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dmOfficialImageUrl",
              "dmOfficialImageUrl",
              reader,
            )

          mask0 = mask0 and 0x00080000.inv()
        }

        20 -> {
          dmOfficialName =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dmOfficialName",
              "dmOfficialName",
              reader,
            )

          mask0 = mask0 and 0x00100000.inv()
        }

        21 -> {
          userType =
            this.dmUserTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "userType",
              "userType",
              reader,
            )

          mask0 = mask0 and 0x00200000.inv()
        }

        22 -> {
          subscriptionStatus =
            this.subscriptionStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "subscriptionStatus",
              "subscriptionStatus",
              reader,
            )

          mask0 = mask0 and 0x00400000.inv()
        }

        23 -> {
          bookmarks =
            this.listOfDmFavoriteBaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "bookmarks",
              "bookmarks",
              reader,
            )

          mask0 = mask0 and 0x00800000.inv()
        }

        24 -> {
          badge =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "badge",
              "badge",
              reader,
            )

          mask0 = mask0 and 0x01000000.inv()
        }

        25 -> {
          // There is no null check here: an explicit null is stored and still clears the bit, so
          // the property gets null rather than its declared default.
          _displayText = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x02000000.inv()
        }

        26 -> {
          _translatedDisplayText = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x04000000.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unknown key and skipValue consumes its whole value, including any
          // nested objects or arrays, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xf8000000 leaves only the five unused high bits set, which means all 27 properties were
    // read. Example: if _displayText is absent, bit 0x02000000 stays set, mask0 is 0xfa000000 and
    // the defaults branch runs.
    if (mask0 == 0xf8000000.toInt()) {
      // Every key was present and each non-null value passed its null check, so none of these !!
      // assertions can fail here.
      return DmRoom(
        wid = wid!!,
        wdmId = wdmId!!,
        fixedTop = fixedTop,
        roomId = roomId,
        userId = userId,
        status = status!!,
        newCount = newCount,
        nickname = nickname!!,
        expirationDate = expirationDate,
        latestMessage = latestMessage!!,
        visitDate = visitDate,
        dmProfileName = dmProfileName!!,
        dmProfileImageUrl = dmProfileImageUrl!!,
        profileImageUrl = profileImageUrl!!,
        dmStatusEmoji = dmStatusEmoji!!,
        continuousDays = continuousDays,
        pushEnabled = pushEnabled,
        existMyMessage = existMyMessage,
        saleStatus = saleStatus!!,
        dmOfficialImageUrl = dmOfficialImageUrl!!,
        dmOfficialName = dmOfficialName!!,
        userType = userType!!,
        subscriptionStatus = subscriptionStatus!!,
        bookmarks = bookmarks!!,
        badge = badge!!,
        _displayText = _displayText,
        _translatedDisplayText = _translatedDisplayText,
      )
    } else {
      // Looks up Kotlin's defaults constructor for DmRoom, which takes the 27 property types, an
      // int mask and the DefaultConstructorMarker. The primitive classes must match the Boolean
      // and Long parameters exactly, or getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<DmRoom> =
        this.constructorRef ?: DmRoom::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          DmRoomState::class.java,
          Long::class.javaPrimitiveType,
          String::class.java,
          Long::class.javaPrimitiveType,
          DmLatestMessage::class.java,
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          SaleStatus::class.java,
          String::class.java,
          String::class.java,
          DmUserType::class.java,
          SubscriptionStatus::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // mask0 tells the constructor which parameters to replace with their declared defaults, and
      // the trailing null fills the marker slot. Anything thrown inside DmRoom's constructor
      // arrives wrapped in an InvocationTargetException.
      return localConstructor.newInstance(
        wid,
        wdmId,
        fixedTop,
        roomId,
        userId,
        status,
        newCount,
        nickname,
        expirationDate,
        latestMessage,
        visitDate,
        dmProfileName,
        dmProfileImageUrl,
        profileImageUrl,
        dmStatusEmoji,
        continuousDays,
        pushEnabled,
        existMyMessage,
        saleStatus,
        dmOfficialImageUrl,
        dmOfficialName,
        userType,
        subscriptionStatus,
        bookmarks,
        badge,
        _displayText,
        _translatedDisplayText,
        mask0,
        null
      )
    }
  }

  /**
   * Writes one JSON object with all 27 keys, in the same order as options, each value going
   * through the delegate adapter that reads it.
   */
  override fun toJson(writer: JsonWriter, value_: DmRoom?) {
    if (value_ == null) {
      // A null DmRoom is rejected rather than written as a JSON null; a caller that needs null
      // output wraps this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wid")
    this.stringAdapter.toJson(writer, value_.wid)

    writer.name("wdmId")
    this.stringAdapter.toJson(writer, value_.wdmId)

    writer.name("fixedTop")
    this.booleanAdapter.toJson(writer, value_.fixedTop)

    writer.name("roomId")
    this.longAdapter.toJson(writer, value_.roomId)

    writer.name("userId")
    this.longAdapter.toJson(writer, value_.userId)

    writer.name("status")
    this.dmRoomStateAdapter.toJson(writer, value_.status)

    writer.name("newCount")
    this.longAdapter.toJson(writer, value_.newCount)

    writer.name("nickname")
    this.stringAdapter.toJson(writer, value_.nickname)

    writer.name("expirationDate")
    this.longAdapter.toJson(writer, value_.expirationDate)

    writer.name("latestMessage")
    this.dmLatestMessageAdapter.toJson(writer, value_.latestMessage)

    writer.name("visitDate")
    this.longAdapter.toJson(writer, value_.visitDate)

    writer.name("dmProfileName")
    this.stringAdapter.toJson(writer, value_.dmProfileName)

    writer.name("dmProfileImageUrl")
    this.stringAdapter.toJson(writer, value_.dmProfileImageUrl)

    writer.name("profileImageUrl")
    this.stringAdapter.toJson(writer, value_.profileImageUrl)

    writer.name("dmStatusEmoji")
    this.stringAdapter.toJson(writer, value_.dmStatusEmoji)

    writer.name("continuousDays")
    this.longAdapter.toJson(writer, value_.continuousDays)

    writer.name("pushEnabled")
    this.booleanAdapter.toJson(writer, value_.pushEnabled)

    writer.name("existMyMessage")
    this.booleanAdapter.toJson(writer, value_.existMyMessage)

    writer.name("saleStatus")
    this.saleStatusAdapter.toJson(writer, value_.saleStatus)

    writer.name("dmOfficialImageUrl")
    this.stringAdapter.toJson(writer, value_.dmOfficialImageUrl)

    writer.name("dmOfficialName")
    this.stringAdapter.toJson(writer, value_.dmOfficialName)

    writer.name("userType")
    this.dmUserTypeAdapter.toJson(writer, value_.userType)

    writer.name("subscriptionStatus")
    this.subscriptionStatusAdapter.toJson(writer, value_.subscriptionStatus)

    writer.name("bookmarks")
    this.listOfDmFavoriteBaseAdapter.toJson(writer, value_.bookmarks)

    writer.name("badge")
    this.stringAdapter.toJson(writer, value_.badge)

    // A null display text is passed on as null; whether the key then appears in the output depends
    // on the writer's serializeNulls setting.
    writer.name("_displayText")
    this.nullableStringAdapter.toJson(writer, value_._displayText)

    writer.name("_translatedDisplayText")
    this.nullableStringAdapter.toJson(writer, value_._translatedDisplayText)

    writer.endObject()
  }
}
