package co.valmetro.evlera.base.model.community.artistpedia.main

import co.valmetro.evlera.base.model.community.member.ArtistOfficialProfile
import co.valmetro.evlera.base.model.community.member.ProfileSpaceStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArtistProfileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArtistProfile>() {
  /**
   * The indices 0 to 2 of these names select the branches in fromJson, so this order and the when
   * branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("memberId",
      "profileSpaceStatus", "artistOfficialProfile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "memberId")

  private val nullableProfileSpaceStatusAdapter: JsonAdapter<ProfileSpaceStatus?> =
      moshi.adapter(ProfileSpaceStatus::class.java, emptySet(), "profileSpaceStatus")

  private val nullableArtistOfficialProfileAdapter: JsonAdapter<ArtistOfficialProfile?> =
      moshi.adapter(ArtistOfficialProfile::class.java, emptySet(), "artistOfficialProfile")

  @Volatile
  private var constructorRef: Constructor<ArtistProfile>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ArtistProfile)"

  override fun fromJson(reader: JsonReader): ArtistProfile {
    var memberId: String? = null
    var profileSpaceStatus: ProfileSpaceStatus? = null
    var artistOfficialProfile: ArtistOfficialProfile? = null
    // Bit i stays set while parameter i is absent, which tells the constructor to use that
    // parameter's default. The mask starts with all bits set.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options. Its name and value are both skipped so the loop can go
      // on to the next key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          memberId = stringAdapter.fromJson(reader)
          // A memberId that is present but null is an error. Only a missing key falls back to the
          // empty-string default.
          if (memberId == null) {
              throw Util.unexpectedNull("memberId",
                  "memberId", reader)
          }

          // The name was present in the JSON so we don't need to use the default value to initialize this property
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          profileSpaceStatus = nullableProfileSpaceStatusAdapter.fromJson(reader)
          // The name was present in the JSON so we don't need to use the default value to initialize this property
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          artistOfficialProfile = nullableArtistOfficialProfileAdapter.fromJson(reader)
          // The name was present in the JSON so we don't need to use the default value to initialize this property
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is the mask once bits 0 to 2 are cleared, which means all three keys were read.
    // If only artistOfficialProfile is missing, the mask ends as 0xfffffffc and the reflective
    // path runs.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ArtistProfile(
          memberId = memberId as String,
          profileSpaceStatus = profileSpaceStatus,
          artistOfficialProfile = artistOfficialProfile
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ArtistProfile> = this.constructorRef ?:
          ArtistProfile::class.java.getDeclaredConstructor(String::class.java,
          ProfileSpaceStatus::class.java,
          ArtistOfficialProfile::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes after the three fields, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          memberId,
          profileSpaceStatus,
          artistOfficialProfile,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ArtistProfile?) {
    // A null value is refused here, so writing a null Artistprofile needs the adapter wrapped with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("memberId")
    stringAdapter.toJson(writer, value.memberId)
    writer.name("profileSpaceStatus")
    nullableProfileSpaceStatusAdapter.toJson(writer, value.profileSpaceStatus)
    writer.name("artistOfficialProfile")
    nullableArtistOfficialProfileAdapter.toJson(writer, value.artistOfficialProfile)
    writer.endObject()
  }
}
