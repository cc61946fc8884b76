/*
 * Converts ArtistMember to and from JSON with Moshi, using one delegate adapter per property type,
 * each obtained once from the Moshi instance. fromJson walks the object, matches keys against
 * options by index and records in mask0 which of the eight properties appeared. Unknown keys are
 * skipped, and an explicit null for a non-nullable property throws. If every property appeared, it
 * calls the primary constructor; otherwise it calls Kotlin's defaults constructor, found by
 * reflection and cached in constructorRef, so absent properties take their declared defaults.
 * toJson writes all eight keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArtistMemberJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArtistMember>() {
    /**
     * Key order fixes the index that selectName returns, from memberId at 0 to artistpedia at 7.
     * It must match the when branches and the mask bits, so reordering here means reordering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("memberId", "communityId",
        "profileName", "profileType", "profileImageUrl", "artistOfficialProfile",
        "artistLatestMoment", "artistpedia")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "memberId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "communityId")

    private val profileTypeAdapter: JsonAdapter<ProfileType> = moshi.adapter(ProfileType::class.java,
        emptySet(), "profileType")

    private val artistOfficialProfileAdapter: JsonAdapter<ArtistOfficialProfile> =
        moshi.adapter(ArtistOfficialProfile::class.java, emptySet(),
        "artistOfficialProfile")

    private val nullableArtistLatestMomentAdapter:
            JsonAdapter<ArtistLatestMoment?> = moshi.adapter(ArtistLatestMoment::class.java,
        emptySet(), "artistLatestMoment")

    private val nullableArtistpediaAdapter: JsonAdapter<Artistpedia?> =
        moshi.adapter(Artistpedia::class.java, emptySet(), "artistpedia")

    /**
     * Filled on the first JSON object that lacks a property. Concurrent first calls may each look
     * the constructor up and store an equivalent one, and Volatile makes the stored value visible
     * to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ArtistMember>? = null

    override fun toString(): String {
        val s = StringBuilder(34)
        s.append("GeneratedJsonAdapter(").append("ArtistMember").append(')')
        return s.toString()
    }

    override fun fromJson(reader: JsonReader): ArtistMember {
        var memberId: String?
        var communityId: Long
        var profileName: String?
        var profileType: ProfileType?
        var profileImageUrl: String?
        var artistOfficialProfile: ArtistOfficialProfile?
        var artistLatestMoment: ArtistLatestMoment?
        var artistpedia: Artistpedia?
        reader.beginObject()
        // Bit i stays set while the property at option index i is absent; -1 starts with every bit
        // set, and each branch below clears its own bit.
        var mask0 = -1
        memberId = null
        // A primitive needs an initial value, but 0L only reaches the object if bit 1 gets
        // cleared; otherwise the defaults constructor supplies the declared default.
        communityId = 0L
        profileName = null
        profileType = null
        profileImageUrl = null
        artistOfficialProfile = null
        artistLatestMoment = null
        artistpedia = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are consumed together with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    memberId = stringAdapter.fromJson(reader)
                    // A JSON null here throws rather than falling back to the default; only a
                    // missing key gets the default.
                    if (memberId == null) {
                        throw Util.unexpectedNull("memberId",
                            "memberId", reader)
                    }
                    // 0xfffffffe clears bit 0 to mark memberId as supplied; the later branches
                    // clear bit 1 (0xfffffffd), bit 2 (0xfffffffb) and so on.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    communityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "communityId", "communityId", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    profileName = stringAdapter.fromJson(reader)
                    if (profileName == null) {
                        throw Util.unexpectedNull("profileName",
                            "profileName", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    profileType = profileTypeAdapter.fromJson(reader)
                    if (profileType == null) {
                        throw Util.unexpectedNull("profileType",
                            "profileType", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    profileImageUrl = stringAdapter.fromJson(reader)
                    if (profileImageUrl == null) {
                        throw Util.unexpectedNull("profileImageUrl",
                            "profileImageUrl", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    artistOfficialProfile = artistOfficialProfileAdapter.fromJson(reader)
                    if (artistOfficialProfile == null) {
                        throw Util.unexpectedNull(
                            "artistOfficialProfile",
                            "artistOfficialProfile", reader
                        )
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // Null is accepted here and the bit is still cleared, so an explicit null is
                    // passed through as the value.
                    artistLatestMoment = nullableArtistLatestMomentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    artistpedia = nullableArtistpediaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when all eight low bits were cleared. Example: JSON holding only memberId and
        // profileName clears bits 0 and 2, giving 0xfffffffa, so the reflective path runs and the
        // other six properties take their defaults.
        if (mask0 == 0xffffff00.toInt()) {
            // Every property was present, so the primary constructor can be called directly.
            return ArtistMember(
                memberId = memberId!!,
                communityId = communityId,
                profileName = profileName!!,
                profileType = profileType!!,
                profileImageUrl = profileImageUrl!!,
                artistOfficialProfile = artistOfficialProfile!!,
                artistLatestMoment = artistLatestMoment,
                artistpedia = artistpedia
            )
        }
        // Looks up the synthetic constructor that Kotlin generates for default arguments, which
        // takes the eight properties, an Int mask and then the marker type.
        val localConstructor: Constructor<ArtistMember> = this.constructorRef ?:
                ArtistMember::class.java.getDeclaredConstructor(String::class.java,
                    java.lang.Long.TYPE, String::class.java, ProfileType::class.java,
                    String::class.java, ArtistOfficialProfile::class.java,
                    ArtistLatestMoment::class.java, Artistpedia::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
            }
        // The defaults constructor reads mask bits 0 to 7, one per parameter, and uses the
        // declared default wherever a bit is set, ignoring the value passed; the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            memberId,
            communityId,
            profileName,
            profileType,
            profileImageUrl,
            artistOfficialProfile,
            artistLatestMoment,
            artistpedia,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArtistMember?) {
        // Only non-null values are accepted; a null ArtistMember needs the adapter wrapped with
        // nullSafe.
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memberId")
        stringAdapter.toJson(writer, value_.memberId)
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("profileName")
        stringAdapter.toJson(writer, value_.profileName)
        writer.name("profileType")
        profileTypeAdapter.toJson(writer, value_.profileType)
        writer.name("profileImageUrl")
        stringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("artistOfficialProfile")
        artistOfficialProfileAdapter.toJson(writer, value_.artistOfficialProfile)
        writer.name("artistLatestMoment")
        nullableArtistLatestMomentAdapter.toJson(writer, value_.artistLatestMoment)
        writer.name("artistpedia")
        nullableArtistpediaAdapter.toJson(writer, value_.artistpedia)
        writer.endObject()
    }
}
