/*
 * Converts ProfileCover to and from a JSON object with one profileCoverImages key holding a list
 * of strings. fromJson tracks in a one-bit mask whether the key appeared. If it did, the plain
 * constructor is used; if not, a cached reflective constructor applies the empty-list default.
 * toJson writes the key every time.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class ProfileCoverJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileCover>() {

  private val options: JsonReader.Options = JsonReader.Options.of("profileCoverImages")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "profileCoverImages")

  @Volatile
  private var constructorRef: Constructor<ProfileCover>? = null

  override fun toString(): String =
      buildString(34) {
        append("GeneratedJsonAdapter(").append("ProfileCover").append(')')
      }

  override fun fromJson(reader: JsonReader): ProfileCover {
    var profileCoverImages: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected with a data exception naming the key, whereas a
          // missing key falls back to the default.
          profileCoverImages = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("profileCoverImages", "profileCoverImages", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} leaves mask0 at -1. The else branch then passes -1, whose set bit 0 selects
    // the default empty list.
    return if (mask0 == 0xfffffffe.toInt()) {
      ProfileCover(
        profileCoverImages = profileCoverImages!!
      )
    } else {
      // Cached after the first lookup, so concurrent callers at worst look it up twice.
      val localConstructor: Constructor<ProfileCover> = this.constructorRef ?:
          ProfileCover::class.java.getDeclaredConstructor(List::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(profileCoverImages, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, profileCover: ProfileCover?) {
    if (profileCover == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profileCoverImages")
    listOfStringAdapter.toJson(writer, profileCover.profileCoverImages)
    writer.endObject()
  }
}
