/*
 * Converts Member objects to and from JSON objects through Moshi, handing each property value to
 * an adapter obtained from the Moshi instance at construction. Reading walks the object's keys,
 * decodes each known key into a local variable and clears that key's bit in an int mask. After the
 * object ends, the mask decides whether Member is built by its ordinary constructor or by a
 * constructor found reflectively that also receives the mask. Writing emits all 23 keys in a fixed
 * order from the Member's properties. The reflective constructor is cached after its first lookup
 * in a volatile field shared across calls.
 */
package co.valmetro.evlera.base.model.community.member

import co.valmetro.evlera.base.model.community.community.Community
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every nested adapter is requested from moshi while the fields initialize, so a type Moshi cannot
 * adapt makes construction fail rather than the first read.
 */
class MemberJsonAdapter(moshi: Moshi) : JsonAdapter<Member>() {

    /**
     * The capacity of 28 equals the length of the resulting text: 21 characters before the type
     * name, 6 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Member").append(')')
    }

    /**
     * The position of each name here is the index selectName returns, which fromJson matches in
     * its when branches and uses as the bit number it clears (index i clears 1 shl i), so
     * reordering this list requires renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("profileName", "memberJoinStatus", "joined",
            "firstJoinAt", "profileComment", "profileCoverImageUrl", "userId", "communityId",
            "profileImageUrl", "memberId", "myProfile", "hidden", "blinded", "profileType",
            "hasMembership", "hasOfficialMark", "followCount", "followed", "profileSpaceStatus",
            "artistOfficialProfile", "community", "availableActions", "wdm")

    /**
     * One string adapter serves all five String properties; the trailing name argument only labels
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "profileName")

    /**
     * Declared nullable, so a JSON null yields null and fromJson stores it without a check.
     */
    private val nullableMemberJoinStatusTypeAdapter:
            JsonAdapter<MemberJoinStatusType?> =
            moshi.adapter<MemberJoinStatusType?>(MemberJoinStatusType::class.java,
            emptySet(), "memberJoinStatus")

    /**
     * Shared by all seven Boolean properties, just as longAdapter below serves the three Long
     * properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "joined")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "firstJoinAt")

    private val nullableProfileTypeAdapter: JsonAdapter<ProfileType?> =
            moshi.adapter<ProfileType?>(ProfileType::class.java, emptySet(), "profileType")

    private val followCountAdapter: JsonAdapter<FollowCount> =
            moshi.adapter<FollowCount>(FollowCount::class.java, emptySet(), "followCount")

    private val profileSpaceStatusAdapter: JsonAdapter<ProfileSpaceStatus> =
            moshi.adapter<ProfileSpaceStatus>(ProfileSpaceStatus::class.java, emptySet(),
            "profileSpaceStatus")

    private val artistOfficialProfileAdapter:
            JsonAdapter<ArtistOfficialProfile> =
            moshi.adapter<ArtistOfficialProfile>(ArtistOfficialProfile::class.java, emptySet(),
            "artistOfficialProfile")

    private val communityAdapter: JsonAdapter<Community> =
            moshi.adapter<Community>(Community::class.java, emptySet(), "community")

    /**
     * Types.newParameterizedType builds the List<MemberAvailableAction> type so Moshi supplies a
     * collection adapter; both the list and its elements may come back null.
     */
    private val nullableListOfNullableMemberAvailableActionAdapter:
            JsonAdapter<List<MemberAvailableAction?>?> =
            moshi.adapter<List<MemberAvailableAction?>?>(Types.newParameterizedType(List::class.java,
            MemberAvailableAction::class.java), emptySet(), "availableActions")

    private val nullableWDMAdapter: JsonAdapter<WDM?> = moshi.adapter<WDM?>(WDM::class.java,
            emptySet(), "wdm")

    /**
     * Stays null until the first read that lacks some key; volatile so a reference stored by one
     * thread is seen by others, and concurrent first lookups simply store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Member>? = null

    override fun fromJson(reader: JsonReader): Member {
        // Starting at -1 sets all 32 bits; each recognized key clears its own bit, and bits 23 to
        // 31 are never cleared, so a read that sees all 23 keys ends with 0xff800000.
        var mask = -1
        var profileName: String? = null
        var memberJoinStatus: MemberJoinStatusType? = null
        // Primitive locals begin at false or 0 only as placeholders; if their key never appears,
        // the bit stays set and the value is passed on with that bit.
        var joined = false
        var firstJoinAt = 0L
        var profileComment: String? = null
        var profileCoverImageUrl: String? = null
        var userId = 0L
        var communityId = 0L
        var profileImageUrl: String? = null
        var memberId: String? = null
        var myProfile = false
        var hidden = false
        var blinded = false
        var profileType: ProfileType? = null
        var hasMembership = false
        var hasOfficialMark = false
        var followCount: FollowCount? = null
        var followed = false
        var profileSpaceStatus: ProfileSpaceStatus? = null
        var artistOfficialProfile: ArtistOfficialProfile? = null
        var community: Community? = null
        var availableActions: List<MemberAvailableAction?>? = null
        var wdm: WDM? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws a JsonDataException
                    // naming the property and the reader path; a repeated key overwrites the
                    // earlier value and its bit simply stays cleared.
                    profileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileName",
                        "profileName", reader)
                    // Index 0 clears bit 0: -1 and 0xfffffffe leaves every bit set except the
                    // lowest.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // Nullable properties accept a JSON null, so only the presence of the key is
                    // recorded.
                    memberJoinStatus = nullableMemberJoinStatusTypeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    joined = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joined", "joined", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    firstJoinAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstJoinAt",
                        "firstJoinAt", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    profileComment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileComment",
                        "profileComment", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    profileCoverImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileCoverImageUrl",
                        "profileCoverImageUrl", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    communityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityId",
                        "communityId", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    profileImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileImageUrl",
                        "profileImageUrl", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    memberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberId",
                        "memberId", reader)
                    // Index 9 uses 0xfffffdff, which is every bit set except 1 shl 9.
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    myProfile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myProfile",
                        "myProfile", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden",
                        "hidden", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    blinded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blinded",
                        "blinded", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    // A null from the nullable adapter is stored as is and still counts as
                    // present.
                    profileType = nullableProfileTypeAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    hasMembership = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMembership",
                        "hasMembership", reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    hasOfficialMark = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasOfficialMark",
                        "hasOfficialMark", reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    followCount = followCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followCount",
                        "followCount", reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    followed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followed",
                        "followed", reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    profileSpaceStatus = profileSpaceStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileSpaceStatus",
                        "profileSpaceStatus", reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    // Each reference property that must not be null follows the same pattern:
                    // decode, reject null, clear the bit.
                    artistOfficialProfile = artistOfficialProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistOfficialProfile", "artistOfficialProfile", reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    community = communityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("community",
                        "community", reader)
                    mask = mask and 0xffefffff.toInt()
                }
                21 -> {
                    // Both the list and its elements may be null here; the bit is still cleared.
                    availableActions = nullableListOfNullableMemberAvailableActionAdapter.fromJson(reader)
                    mask = mask and 0xffdfffff.toInt()
                }
                22 -> {
                    // The last index, 22, clears bit 22, the highest bit this mask uses.
                    wdm = nullableWDMAdapter.fromJson(reader)
                    mask = mask and 0xffbfffff.toInt()
                }
            }
        }
        // Consumes the closing brace after the loop has drained every key.
        reader.endObject()
        // Example: if only wdm is missing, bit 22 stays set, the mask is 0xffc00000, and the
        // reflective branch runs. When it equals 0xff800000, every non-null property was assigned
        // a non-null value when its bit was cleared, so the !! calls below cannot fail.
        if (mask == 0xff800000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Member(
                profileName = profileName!!,
                memberJoinStatus = memberJoinStatus,
                joined = joined,
                firstJoinAt = firstJoinAt,
                profileComment = profileComment!!,
                profileCoverImageUrl = profileCoverImageUrl!!,
                userId = userId,
                communityId = communityId,
                profileImageUrl = profileImageUrl!!,
                memberId = memberId!!,
                myProfile = myProfile,
                hidden = hidden,
                blinded = blinded,
                profileType = profileType,
                hasMembership = hasMembership,
                hasOfficialMark = hasOfficialMark,
                followCount = followCount!!,
                followed = followed,
                profileSpaceStatus = profileSpaceStatus!!,
                artistOfficialProfile = artistOfficialProfile!!,
                community = community!!,
                availableActions = availableActions,
                wdm = wdm
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Member> = this.constructorRef ?:
                    Member::class.java.getDeclaredConstructor(String::class.java,
                        MemberJoinStatusType::class.java, Boolean::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, String::class.java, String::class.java,
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        ProfileType::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, FollowCount::class.java,
                        Boolean::class.javaPrimitiveType, ProfileSpaceStatus::class.java,
                        ArtistOfficialProfile::class.java, Community::class.java, List::class.java,
                        WDM::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            // Caches the lookup so later incomplete reads skip the reflective
                            // search.
                            this.constructorRef = it
                    }
            // Arguments must follow the parameter order passed to getDeclaredConstructor; absent
            // keys arrive as null or primitive placeholders with their bits set, so Kotlin's
            // default-argument logic substitutes each such parameter's default, and the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                profileName,
                memberJoinStatus,
                joined,
                firstJoinAt,
                profileComment,
                profileCoverImageUrl,
                userId,
                communityId,
                profileImageUrl,
                memberId,
                myProfile,
                hidden,
                blinded,
                profileType,
                hasMembership,
                hasOfficialMark,
                followCount,
                followed,
                profileSpaceStatus,
                artistOfficialProfile,
                community,
                availableActions,
                wdm,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property regardless of any default, so a read of its output takes the
     * direct-constructor branch.
     */
    override fun toJson(writer: JsonWriter, value_: Member?) {
        if (value_ == null) {
            // This adapter never writes a JSON null for the object itself; callers needing that
            // must wrap it with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, and nullable properties are
        // handed to their nullable adapters even when null.
        writer.beginObject()
        writer.name("profileName")
        stringAdapter.toJson(writer, value_.profileName)
        writer.name("memberJoinStatus")
        nullableMemberJoinStatusTypeAdapter.toJson(writer, value_.memberJoinStatus)
        writer.name("joined")
        booleanAdapter.toJson(writer, value_.joined)
        writer.name("firstJoinAt")
        longAdapter.toJson(writer, value_.firstJoinAt)
        writer.name("profileComment")
        stringAdapter.toJson(writer, value_.profileComment)
        writer.name("profileCoverImageUrl")
        stringAdapter.toJson(writer, value_.profileCoverImageUrl)
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("profileImageUrl")
        stringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("memberId")
        stringAdapter.toJson(writer, value_.memberId)
        writer.name("myProfile")
        booleanAdapter.toJson(writer, value_.myProfile)
        writer.name("hidden")
        booleanAdapter.toJson(writer, value_.hidden)
        writer.name("blinded")
        booleanAdapter.toJson(writer, value_.blinded)
        writer.name("profileType")
        nullableProfileTypeAdapter.toJson(writer, value_.profileType)
        writer.name("hasMembership")
        booleanAdapter.toJson(writer, value_.hasMembership)
        writer.name("hasOfficialMark")
        booleanAdapter.toJson(writer, value_.hasOfficialMark)
        writer.name("followCount")
        followCountAdapter.toJson(writer, value_.followCount)
        writer.name("followed")
        booleanAdapter.toJson(writer, value_.followed)
        writer.name("profileSpaceStatus")
        profileSpaceStatusAdapter.toJson(writer, value_.profileSpaceStatus)
        writer.name("artistOfficialProfile")
        artistOfficialProfileAdapter.toJson(writer, value_.artistOfficialProfile)
        writer.name("community")
        communityAdapter.toJson(writer, value_.community)
        writer.name("availableActions")
        nullableListOfNullableMemberAvailableActionAdapter.toJson(writer, value_.availableActions)
        writer.name("wdm")
        nullableWDMAdapter.toJson(writer, value_.wdm)
        writer.endObject()
    }
}
