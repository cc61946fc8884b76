/*
 * Converts ChatInfo to and from JSON with Moshi, delegating each property to an adapter fetched
 * once from the Moshi instance at construction. fromJson accepts keys in any order, matches them
 * to options by index, and clears one bit of a mask for each property it finds. If all seven were
 * present it calls the constructor directly. Otherwise it looks up the Kotlin default-arguments
 * constructor by reflection, caches it in constructorRef, and passes the mask so missing
 * properties take their declared defaults. toJson writes all seven keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.chat.ChatAvailableAction
import co.valmetro.evlera.base.model.chat.ChatMessageCompat
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.WResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ChatInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatInfo>() {
  /**
   * The position of each name here is the case number in fromJson's when and sets its mask bit, so
   * reordering names means reordering those branches and bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageCount",
      "chatId", "enable", "availableActions", "recentArtistMessageProfiles", "artistMessages",
      "myProfile")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "messageCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "chatId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enable")

  private val listOfChatAvailableActionAdapter: JsonAdapter<List<ChatAvailableAction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChatAvailableAction::class.java),
      emptySet(), "availableActions")

  private val nullableListOfMemberAdapter: JsonAdapter<List<Member>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Member::class.java), emptySet(),
      "recentArtistMessageProfiles")

  private val nullableWResponseOfChatMessageCompatAdapter: JsonAdapter<WResponse<ChatMessageCompat>?>
      = moshi.adapter(Types.newParameterizedType(WResponse::class.java, ChatMessageCompat::class.java),
      emptySet(), "artistMessages")

  private val nullableMemberAdapter: JsonAdapter<Member?> = moshi.adapter(Member::class.java,
      emptySet(), "myProfile")

  /**
   * Volatile so a constructor found on one thread is visible to others; if two threads race, the
   * lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<ChatInfo>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ChatInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): ChatInfo {
    // These starting values matter only when the key is present; for absent keys the mask tells
    // the constructor to use the declared defaults.
    var messageCount: Long = 0
    var chatId: String? = null
    var enable: Boolean = false
    var availableActions: List<ChatAvailableAction>? = null
    var recentArtistMessageProfiles: List<Member>? = null
    var artistMessages: WResponse<ChatMessageCompat>? = null
    var myProfile: Member? = null
    // Each bit cleared marks a property read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present but holds JSON null throws instead of falling back to the
          // default.
          messageCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageCount",
              "messageCount", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          chatId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId", "chatId",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable", "enable",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          availableActions = listOfChatAvailableActionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("availableActions", "availableActions", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // No null check: JSON null is stored as null, which is also this property's default.
          recentArtistMessageProfiles = nullableListOfMemberAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          artistMessages = nullableWResponseOfChatMessageCompatAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          myProfile = nullableMemberAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with its low seven bits cleared is -128, meaning every property was read; chatId and
    // availableActions were then set to non-null values, so the casts below hold.
    if (mask0 == -128) {
      return ChatInfo(
          messageCount = messageCount,
          chatId = chatId as String,
          enable = enable,
          availableActions = availableActions as List<ChatAvailableAction>,
          recentArtistMessageProfiles = recentArtistMessageProfiles,
          artistMessages = artistMessages,
          myProfile = myProfile
      )
    }
    // Some properties are missing: use the constructor that fills in defaults
    val localConstructor: Constructor<ChatInfo> = this.constructorRef
        ?: ChatInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, Boolean::class.javaPrimitiveType, List::class.java, List::class.java,
            WResponse::class.java, Member::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // In the mask, a set bit marks a missing parameter, and the trailing null fills the marker
    // parameter. For example, JSON with only chatId gives -1 and ~2 = -3, so every other property
    // takes its default.
    return localConstructor.newInstance(
        messageCount,
        chatId,
        enable,
        availableActions,
        recentArtistMessageProfiles,
        artistMessages,
        myProfile,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChatInfo?) {
    // This adapter writes only objects, so nullable values need a nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys come out in constructor order whatever order they were read in.
    writer.name("messageCount")
    longAdapter.toJson(writer, value_.messageCount)
    writer.name("chatId")
    stringAdapter.toJson(writer, value_.chatId)
    writer.name("enable")
    booleanAdapter.toJson(writer, value_.enable)
    writer.name("availableActions")
    listOfChatAvailableActionAdapter.toJson(writer, value_.availableActions)
    writer.name("recentArtistMessageProfiles")
    nullableListOfMemberAdapter.toJson(writer, value_.recentArtistMessageProfiles)
    writer.name("artistMessages")
    nullableWResponseOfChatMessageCompatAdapter.toJson(writer, value_.artistMessages)
    writer.name("myProfile")
    nullableMemberAdapter.toJson(writer, value_.myProfile)
    writer.endObject()
  }
}
