/*
 * Converts PostingContent to and from JSON objects. fromJson reads keys in any order and hands
 * each value to a per-type adapter built once in the constructor, recording in a bitmask which
 * defaulted keys were seen. After the object closes, the mask decides between the plain
 * constructor and the defaults constructor, which is found by reflection and cached in
 * constructorRef. toJson writes all eight keys in declaration order.
 */
package co.valmetro.evlera.base.model.community.post.request

import co.valmetro.evlera.base.model.community.post.Attachment
import co.valmetro.evlera.base.model.community.post.RestrictCountry
import co.valmetro.evlera.base.model.community.post.SectionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class PostingContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostingContent>() {
  /**
   * selectName returns a matched name's position in this list, and fromJson's when branches rely
   * on these positions 0 to 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideFromArtist", "lockPassword",
      "body", "membershipOnly", "restrictedCountries", "attachment", "sectionType",
      "maxCommentCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hideFromArtist")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lockPassword")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "membershipOnly")

  private val nullableRestrictCountryAdapter: JsonAdapter<RestrictCountry?> =
      moshi.adapter(RestrictCountry::class.java, emptySet(), "restrictedCountries")

  private val attachmentAdapter: JsonAdapter<Attachment> = moshi.adapter(Attachment::class.java,
      emptySet(), "attachment")

  private val nullableSectionTypeAdapter: JsonAdapter<SectionType?> =
      moshi.adapter(SectionType::class.java, emptySet(), "sectionType")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "maxCommentCount")

  @Volatile
  private var constructorRef: Constructor<PostingContent>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PostingContent").append(')') }

  override fun fromJson(reader: JsonReader): PostingContent {
    var hideFromArtist: Boolean? = false
    var lockPassword: String? = null
    var body: String? = null
    var membershipOnly: Boolean? = null
    var restrictedCountries: RestrictCountry? = null
    var attachment: Attachment? = null
    var sectionType: SectionType? = null
    var maxCommentCount: Long? = null
    // All bits start set; bit n stands for constructor parameter n, and a set bit makes the
    // defaults constructor use that parameter's default. The branches below clear bits 0, 1, 3, 4,
    // 6 and 7 as their keys are read.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Although the local is nullable, a JSON null here fails instead of falling back to
          // false.
          hideFromArtist = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideFromArtist",
                "hideFromArtist", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          lockPassword = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        // body has no default, so no bit is cleared; an absent key leaves it null without an
        // error.
        2 -> body = nullableStringAdapter.fromJson(reader)
        3 -> {
          membershipOnly = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          restrictedCountries = nullableRestrictCountryAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        // A JSON null fails here; a missing key fails later, at construction, through
        // missingProperty.
        5 -> attachment = attachmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachment",
              "attachment", reader)
        6 -> {
          sectionType = nullableSectionTypeAdapter.fromJson(reader)
          // An explicit null still clears bit 6, so "sectionType": null gives null, while an
          // absent key gives the FEED default.
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          maxCommentCount = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffff24 has only bits 2 and 5 set, the two parameters without defaults, so equality means
    // all six defaulted keys were read. Example: JSON holding only body and attachment leaves mask
    // at -1, so the reflective branch runs and hideFromArtist becomes false and sectionType FEED.
    if (mask == 0xffffff24.toInt()) {
      // Every parameter with a default was present, so the primary constructor can be invoked.
      @Suppress("UNCHECKED_CAST")
      return PostingContent(
        hideFromArtist = hideFromArtist as Boolean,
        lockPassword = lockPassword,
        body = body,
        membershipOnly = membershipOnly,
        restrictedCountries = restrictedCountries,
        attachment = attachment ?: throw Util.missingProperty("attachment", "attachment",
            reader),
        sectionType = sectionType,
        maxCommentCount = maxCommentCount)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PostingContent> = this.constructorRef ?:
          PostingContent::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          RestrictCountry::class.java, Attachment::class.java, SectionType::class.java,
          Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow parameter order, then the mask and a null marker; values at set bits are
      // replaced by defaults.
      return localConstructor.newInstance(
          hideFromArtist,
          lockPassword,
          body,
          membershipOnly,
          restrictedCountries,
          attachment ?: throw Util.missingProperty("attachment", "attachment", reader),
          sectionType,
          maxCommentCount,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Every property gets a key, null ones included; whether nulls reach the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: PostingContent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideFromArtist")
    booleanAdapter.toJson(writer, value.hideFromArtist)
    writer.name("lockPassword")
    nullableStringAdapter.toJson(writer, value.lockPassword)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value.body)
    writer.name("membershipOnly")
    nullableBooleanAdapter.toJson(writer, value.membershipOnly)
    writer.name("restrictedCountries")
    nullableRestrictCountryAdapter.toJson(writer, value.restrictedCountries)
    writer.name("attachment")
    attachmentAdapter.toJson(writer, value.attachment)
    writer.name("sectionType")
    nullableSectionTypeAdapter.toJson(writer, value.sectionType)
    writer.name("maxCommentCount")
    nullableLongAdapter.toJson(writer, value.maxCommentCount)
    writer.endObject()
  }
}
