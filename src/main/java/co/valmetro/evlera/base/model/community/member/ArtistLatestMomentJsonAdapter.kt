/*
 * Reads and writes ArtistLatestMoment as a JSON object with seven keys, handing each value to an
 * adapter obtained from the Moshi instance at construction. fromJson accepts keys in any order,
 * ignores unknown ones, rejects explicit nulls for the four non-null properties and records in a
 * bitmask which keys appeared. A complete object goes to the primary constructor. Otherwise the
 * Kotlin defaults constructor is looked up once by reflection, cached in constructorRef and called
 * with the mask, so missing keys take their declared defaults. toJson writes all seven keys in
 * declaration order.
 */
package co.valmetro.evlera.base.model.community.member

import co.valmetro.evlera.base.model.community.extension.Extension
import co.valmetro.evlera.base.model.community.post.PostAvailableAction
import co.valmetro.evlera.base.model.community.post.PostType
import co.valmetro.evlera.base.model.community.post.Summary

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ArtistLatestMomentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArtistLatestMoment>() {
  /**
   * The position of each name is both the index selectName returns and the mask bit its branch
   * clears, so reordering this list means updating every mask constant below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("extension", "summary",
      "publishedAt", "membershipOnly", "postType", "postId", "availableActions")

  private val nullableExtensionAdapter: JsonAdapter<Extension?> = moshi.adapter(Extension::class.java,
      emptySet(), "extension")

  private val nullableSummaryAdapter: JsonAdapter<Summary?> = moshi.adapter(Summary::class.java,
      emptySet(), "summary")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "publishedAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "membershipOnly")

  private val postTypeAdapter: JsonAdapter<PostType> = moshi.adapter(PostType::class.java,
      emptySet(), "postType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "postId")

  /**
   * Built from a parameterized List type so that each element is read with the PostAvailableAction
   * adapter.
   */
  private val nullableListOfPostAvailableActionAdapter: JsonAdapter<List<PostAvailableAction>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PostAvailableAction::class.java),
      emptySet(), "availableActions")

  @Volatile
  private var constructorRef: Constructor<ArtistLatestMoment>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ArtistLatestMoment").append(')') }

  override fun fromJson(reader: JsonReader): ArtistLatestMoment {
    var extension: Extension? = null
    var summary: Summary? = null
    // Starts at 0 rather than null because the reflective call passes this value for a primitive
    // long parameter, which cannot take null. When the key is absent, the mask bit that is still
    // set makes the constructor ignore this value and use the default.
    var publishedAt: Long? = 0
    var membershipOnly: Boolean? = false
    var postType: PostType? = null
    var postId: String? = null
    var availableActions: List<PostAvailableAction>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          extension = nullableExtensionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          summary = nullableSummaryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          publishedAt = longAdapter.fromJson(reader)
          if (publishedAt == null) {
            // An explicit JSON null is rejected here instead of falling back to the default. Only
            // a missing key gets the default.
            throw Util.unexpectedNull("publishedAt", "publishedAt", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          membershipOnly = booleanAdapter.fromJson(reader)
          if (membershipOnly == null) {
            throw Util.unexpectedNull("membershipOnly", "membershipOnly", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          postType = postTypeAdapter.fromJson(reader)
          if (postType == null) {
            throw Util.unexpectedNull("postType", "postType", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          postId = stringAdapter.fromJson(reader)
          if (postId == null) {
            throw Util.unexpectedNull("postId", "postId", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          availableActions = nullableListOfPostAvailableActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property was read, so the primary constructor can be called directly.
    if (mask0 == 0xffffff80.toInt()) {
      // 0xffffff80 has the low seven bits cleared, one per key. Each non-null field was checked
      // when it was read, so the casts below cannot fail.
      return ArtistLatestMoment(
        extension = extension,
        summary = summary,
        publishedAt = publishedAt as Long,
        membershipOnly = membershipOnly as Boolean,
        postType = postType as PostType,
        postId = postId as String,
        availableActions = availableActions
      )
    } else {
      // The parameter types must match the constructor exactly: the seven property types in order,
      // then the Int mask and the marker. Adding or reordering a property changes this list.
      val localConstructor: Constructor<ArtistLatestMoment> = this.constructorRef ?:
          ArtistLatestMoment::class.java.getDeclaredConstructor(Extension::class.java,
          Summary::class.java, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          PostType::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: {"postId":"p1"} leaves the mask at 0xffffffdf, so only bit 5 is clear and the
      // other six properties take their defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          extension,
          summary,
          publishedAt,
          membershipOnly,
          postType,
          postId,
          availableActions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ArtistLatestMoment?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extension")
    nullableExtensionAdapter.toJson(writer, value.extension)
    writer.name("summary")
    nullableSummaryAdapter.toJson(writer, value.summary)
    writer.name("publishedAt")
    longAdapter.toJson(writer, value.publishedAt)
    writer.name("membershipOnly")
    booleanAdapter.toJson(writer, value.membershipOnly)
    writer.name("postType")
    postTypeAdapter.toJson(writer, value.postType)
    writer.name("postId")
    stringAdapter.toJson(writer, value.postId)
    writer.name("availableActions")
    nullableListOfPostAvailableActionAdapter.toJson(writer, value.availableActions)
    writer.endObject()
  }
}
