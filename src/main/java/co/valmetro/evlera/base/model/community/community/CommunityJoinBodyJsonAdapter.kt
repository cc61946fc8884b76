/*
 * Converts CommunityJoinBody to and from a JSON object with the keys profileName and
 * profileImageUrl, using string adapters taken from the given Moshi instance. fromJson accepts the
 * keys in any order and records in mask0 whether profileImageUrl was read. If it was, the
 * constructor is called directly; if not, a cached reflective constructor applies the declared
 * default.
 */
package co.valmetro.evlera.base.model.community.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommunityJoinBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CommunityJoinBody>() {
  /**
   * selectName returns the index in this list, so case 0 is profileName and case 1 is
   * profileImageUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("profileName", "profileImageUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "profileName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "profileImageUrl")

  @Volatile
  private var constructorRef: Constructor<CommunityJoinBody>? = null

  /**
   * Capacity 39 is the exact length of "GeneratedJsonAdapter(CommunityJoinBody)": 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CommunityJoinBody").append(')') }

  override fun fromJson(reader: JsonReader): CommunityJoinBody {
    reader.beginObject()
    var profileName: String? = null
    var profileImageUrl: String? = null
    // Only bit 1 (value 2) is tracked, and it is cleared even by an explicit null; profileName has
    // no bit and is checked after the loop.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          profileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileName",
              "profileName", reader)
        }
        1 -> {
          profileImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 is -1 with only bit 1 cleared. Example: {"profileName":"a"} leaves -1 and takes the
    // reflective branch, while adding "profileImageUrl":null gives -3 and a direct call with null.
    if (mask0 == (-3)) {
      return CommunityJoinBody(
        profileName = profileName ?: throw Util.missingProperty("profileName", "profileName", reader),
        profileImageUrl = profileImageUrl
      )
    } else {
      val localConstructor: Constructor<CommunityJoinBody> = this.constructorRef ?:
          CommunityJoinBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        profileName ?: throw Util.missingProperty("profileName", "profileName", reader),
        profileImageUrl,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommunityJoinBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profileName")
    stringAdapter.toJson(writer, value_.profileName)
    writer.name("profileImageUrl")
    nullableStringAdapter.toJson(writer, value_.profileImageUrl)
    writer.endObject()
  }
}
