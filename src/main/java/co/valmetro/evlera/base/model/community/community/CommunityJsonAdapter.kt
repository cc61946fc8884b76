/*
 * Converts Community to and from a JSON object with 22 keys, using one delegate adapter per
 * distinct value type, each obtained from the Moshi instance when the adapter is built. fromJson
 * fills one local per key, and each key read clears one bit of mask0. When every key was present,
 * the constructor is called directly. Otherwise a reflective default-argument constructor, cached
 * in constructorRef, receives the mask so that every absent property takes its declared default.
 * toJson writes all 22 keys in the same fixed order.
 */
package co.valmetro.evlera.base.model.community.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommunityJsonAdapter(moshi: Moshi) : JsonAdapter<Community>() {
  /**
   * The position of each name is the index that selectName returns and also the mask bit that
   * fromJson clears, so name 0 is bit 0 and name 21 is bit 21. Adding, removing or reordering a
   * name means changing the when branches, the mask constant and the reflective constructor
   * signature together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("communityId", "communityName", "openDateString",
      "fandomName", "urlPath", "createdAt", "memberCount", "logoImage", "homeHeaderImage",
      "fanEventUrl", "agencyProfile", "availableActions", "homeGradationColor",
      "lastArtistContentPublishedAt", "hasMembershipProduct", "recommend", "new", "birthdayArtists",
      "hasOnAirLivePost", "membership", "fanLetter", "shopUrl")

  /**
   * Shared by communityId, createdAt and lastArtistContentPublishedAt; its result is still
   * null-checked because a JSON null reaches fromJson as null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "communityId")

  /**
   * Shared by every non-null String property, so an explicit JSON null for any of them fails with
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "communityName")

  /**
   * Unlike longAdapter, this adapter lets memberCount hold a JSON null, which is stored as-is.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "memberCount")

  private val nullableAgencyProfileAdapter: JsonAdapter<AgencyProfile?> =
      moshi.adapter(AgencyProfile::class.java, emptySet(), "agencyProfile")

  /**
   * Both the list and its elements may be null, so a JSON null element is kept in the list.
   */
  private val nullableListOfNullableCommunityAvailableActionAdapter:
      JsonAdapter<List<CommunityAvailableAction?>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, CommunityAvailableAction::class.java), emptySet(), "availableActions")

  private val nullableCommunityHomeGradationColorAdapter:
      JsonAdapter<CommunityHomeGradationColor?> = moshi.adapter(CommunityHomeGradationColor::class.java,
      emptySet(), "homeGradationColor")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasMembershipProduct")

  /**
   * The list itself must be non-null; a JSON null for birthdayArtists throws instead of falling
   * back to a default.
   */
  private val listOfBirthdayArtistAdapter: JsonAdapter<List<BirthdayArtist>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BirthdayArtist::class.java),
      emptySet(), "birthdayArtists")

  private val nullableMembershipAdapter: JsonAdapter<Membership?> = moshi.adapter(Membership::class.java,
      emptySet(), "membership")

  private val nullableFanLetterAdapter: JsonAdapter<FanLetter?> = moshi.adapter(FanLetter::class.java,
      emptySet(), "fanLetter")

  @Volatile
  private var constructorRef: Constructor<Community>? = null

  /**
   * Capacity 31 is the exact length of "GeneratedJsonAdapter(Community)": 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Community").append(')') }

  override fun fromJson(reader: JsonReader): Community {
    // Primitive locals start at 0L or false. When their key is absent, the reflective constructor
    // ignores these values because the matching mask bit is still set.
    var communityId: Long = 0L
    var communityName: String? = null
    var openDateString: String? = null
    var fandomName: String? = null
    var urlPath: String? = null
    var createdAt: Long = 0L
    var memberCount: Long? = null
    var logoImage: String? = null
    var homeHeaderImage: String? = null
    var fanEventUrl: String? = null
    var agencyProfile: AgencyProfile? = null
    var availableActions: List<CommunityAvailableAction?>? = null
    var homeGradationColor: CommunityHomeGradationColor? = null
    // createdAt has not been read at this point, so this local starts at 0L. That value is only
    // used if the key appears, since an absent key leaves bit 13 set.
    var lastArtistContentPublishedAt: Long = createdAt
    var hasMembershipProduct = false
    var recommend = false
    var new = false
    var birthdayArtists: List<BirthdayArtist>? = null
    var hasOnAirLivePost = false
    var membership: Membership? = null
    var fanLetter: FanLetter? = null
    var shopUrl: String? = null
    // Starts with all bits set, which means nothing has been read yet. Each branch clears its own
    // bit, so after the loop a set bit marks an absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. Its bit is simply cleared again, so
      // duplicates do not change mask0.
      when (reader.selectName(options)) {
        0 -> {
          communityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityId",
              "communityId", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          communityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityName",
              "communityName", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          openDateString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openDateString",
              "openDateString", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          fandomName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fandomName",
              "fandomName", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          urlPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlPath", "urlPath",
              reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt",
              reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          // An explicit null for a nullable property still clears its bit. The property then
          // becomes null instead of its default value.
          memberCount = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          logoImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoImage",
              "logoImage", reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          homeHeaderImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("homeHeaderImage",
              "homeHeaderImage", reader)
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          fanEventUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fanEventUrl",
              "fanEventUrl", reader)
          mask0 = mask0 and (512.inv())
        }
        10 -> {
          agencyProfile = nullableAgencyProfileAdapter.fromJson(reader)
          mask0 = mask0 and (1024.inv())
        }
        11 -> {
          availableActions =
              nullableListOfNullableCommunityAvailableActionAdapter.fromJson(reader)
          mask0 = mask0 and (2048.inv())
        }
        12 -> {
          homeGradationColor = nullableCommunityHomeGradationColorAdapter.fromJson(reader)
          mask0 = mask0 and (4096.inv())
        }
        13 -> {
          lastArtistContentPublishedAt = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("lastArtistContentPublishedAt",
              "lastArtistContentPublishedAt", reader)
          mask0 = mask0 and (8192.inv())
        }
        14 -> {
          hasMembershipProduct = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasMembershipProduct", "hasMembershipProduct", reader)
          mask0 = mask0 and (16384.inv())
        }
        15 -> {
          recommend = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommend",
              "recommend", reader)
          mask0 = mask0 and (32768.inv())
        }
        16 -> {
          new = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("new", "new", reader)
          mask0 = mask0 and (65536.inv())
        }
        17 -> {
          // The null check runs before the bit is cleared, so a failing key aborts the whole read
          // and no partial object is returned.
          birthdayArtists = listOfBirthdayArtistAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("birthdayArtists", "birthdayArtists", reader)
          mask0 = mask0 and (131072.inv())
        }
        18 -> {
          hasOnAirLivePost = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasOnAirLivePost", "hasOnAirLivePost", reader)
          mask0 = mask0 and (262144.inv())
        }
        19 -> {
          membership = nullableMembershipAdapter.fromJson(reader)
          mask0 = mask0 and (524288.inv())
        }
        20 -> {
          fanLetter = nullableFanLetterAdapter.fromJson(reader)
          mask0 = mask0 and (1048576.inv())
        }
        21 -> {
          shopUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopUrl", "shopUrl",
              reader)
          mask0 = mask0 and (2097152.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 4194304 is 2^22, so -4194304 is -1 with exactly bits 0 through 21 cleared, meaning all 22
    // keys were read. Example: a body with only communityId gives -1 and not 1, which is -2. That
    // value does not match, so the reflective branch runs and the other 21 properties use their
    // defaults.
    if (mask0 == (-4194304)) {
      // The casts hold because a String or list local is only assigned after its null check
      // passes, and its bit is cleared only after that assignment. When every bit is clear, every
      // non-null local has a value.
      return Community(
        communityId = communityId,
        communityName = communityName as String,
        openDateString = openDateString as String,
        fandomName = fandomName as String,
        urlPath = urlPath as String,
        createdAt = createdAt,
        memberCount = memberCount,
        logoImage = logoImage as String,
        homeHeaderImage = homeHeaderImage as String,
        fanEventUrl = fanEventUrl as String,
        agencyProfile = agencyProfile,
        availableActions = availableActions,
        homeGradationColor = homeGradationColor,
        lastArtistContentPublishedAt = lastArtistContentPublishedAt,
        hasMembershipProduct = hasMembershipProduct,
        recommend = recommend,
        new = new,
        birthdayArtists = birthdayArtists as List<BirthdayArtist>,
        hasOnAirLivePost = hasOnAirLivePost,
        membership = membership,
        fanLetter = fanLetter,
        shopUrl = shopUrl as String
      )
    } else {
      // The parameter types follow the constructor order, with Long::class.javaObjectType only for
      // memberCount, then the Int mask and the default-constructor marker. A mismatch with
      // Community's declared parameters makes getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor: Constructor<Community> = this.constructorRef ?:
          Community::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Long::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, AgencyProfile::class.java, List::class.java,
          CommunityHomeGradationColor::class.java, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, List::class.java, Boolean::class.javaPrimitiveType,
          Membership::class.java, FanLetter::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Absent properties are passed as null and filled in by the constructor's defaults
      return localConstructor.newInstance(
        communityId,
        communityName,
        openDateString,
        fandomName,
        urlPath,
        createdAt,
        memberCount,
        logoImage,
        homeHeaderImage,
        fanEventUrl,
        agencyProfile,
        availableActions,
        homeGradationColor,
        lastArtistContentPublishedAt,
        hasMembershipProduct,
        recommend,
        new,
        birthdayArtists,
        hasOnAirLivePost,
        membership,
        fanLetter,
        shopUrl,
        mask0,
        null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need null output must
   * wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Community?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including nulls passed to the nullable adapters. Whether those
    // null entries appear in the output is decided by the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("communityId")
    longAdapter.toJson(writer, value_.communityId)
    writer.name("communityName")
    stringAdapter.toJson(writer, value_.communityName)
    writer.name("openDateString")
    stringAdapter.toJson(writer, value_.openDateString)
    writer.name("fandomName")
    stringAdapter.toJson(writer, value_.fandomName)
    writer.name("urlPath")
    stringAdapter.toJson(writer, value_.urlPath)
    writer.name("createdAt")
    longAdapter.toJson(writer, value_.createdAt)
    // Each name call is followed by exactly one value write. Dropping a value would leave the
    // writer expecting one and make the next name call fail.
    writer.name("memberCount")
    nullableLongAdapter.toJson(writer, value_.memberCount)
    writer.name("logoImage")
    stringAdapter.toJson(writer, value_.logoImage)
    writer.name("homeHeaderImage")
    stringAdapter.toJson(writer, value_.homeHeaderImage)
    writer.name("fanEventUrl")
    stringAdapter.toJson(writer, value_.fanEventUrl)
    writer.name("agencyProfile")
    nullableAgencyProfileAdapter.toJson(writer, value_.agencyProfile)
    writer.name("availableActions")
    nullableListOfNullableCommunityAvailableActionAdapter.toJson(writer, value_.availableActions)
    writer.name("homeGradationColor")
    nullableCommunityHomeGradationColorAdapter.toJson(writer, value_.homeGradationColor)
    writer.name("lastArtistContentPublishedAt")
    longAdapter.toJson(writer, value_.lastArtistContentPublishedAt)
    writer.name("hasMembershipProduct")
    booleanAdapter.toJson(writer, value_.hasMembershipProduct)
    writer.name("recommend")
    booleanAdapter.toJson(writer, value_.recommend)
    writer.name("new")
    booleanAdapter.toJson(writer, value_.new)
    writer.name("birthdayArtists")
    listOfBirthdayArtistAdapter.toJson(writer, value_.birthdayArtists)
    writer.name("hasOnAirLivePost")
    booleanAdapter.toJson(writer, value_.hasOnAirLivePost)
    writer.name("membership")
    nullableMembershipAdapter.toJson(writer, value_.membership)
    writer.name("fanLetter")
    nullableFanLetterAdapter.toJson(writer, value_.fanLetter)
    writer.name("shopUrl")
    stringAdapter.toJson(writer, value_.shopUrl)
    // The key order here is the constructor order, but fromJson does not depend on it, so reading
    // is order-independent.
    writer.endObject()
  }
}
