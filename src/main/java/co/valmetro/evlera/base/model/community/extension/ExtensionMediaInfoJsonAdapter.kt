/*
 * Converts ExtensionMediaInfo to and from JSON with Moshi, handing each field to an adapter
 * obtained from the Moshi instance at construction. fromJson matches keys against a prebuilt
 * options table, keeps each value in a local and clears one bit of mask0 per key seen. If all ten
 * keys were present, it calls the primary constructor directly. Otherwise it reflects on Kotlin's
 * default-arguments constructor and lets the mask pick which parameters fall back to their
 * defaults. toJson writes all ten keys in declaration order, and the reflected constructor is
 * cached in constructorRef across calls.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.community.media.MediaThumbnail
import co.valmetro.evlera.base.model.community.media.MediaType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

public class ExtensionMediaInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExtensionMediaInfo>() {
  /**
   * Option indexes 0 to 9 follow this order and are the cases of fromJson's when. selectName
   * returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mediaType", "title", "body",
      "keywords", "thumbnail", "exposeToMediaTab", "chat", "categories", "lightStick",
      "lightStickEnabled")

  private val mediaTypeAdapter: JsonAdapter<MediaType> = moshi.adapter(MediaType::class.java, emptySet(),
      "mediaType")

  /**
   * Shared by title, body and keywords. The last argument names the field in Moshi's error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableMediaThumbnailAdapter: JsonAdapter<MediaThumbnail?> =
      moshi.adapter(MediaThumbnail::class.java, emptySet(), "thumbnail")

  /**
   * Shared by both Boolean fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "exposeToMediaTab")

  private val nullableChatInfoAdapter: JsonAdapter<ChatInfo?> = moshi.adapter(ChatInfo::class.java,
      emptySet(), "chat")

  private val listOfMediaCategoryAdapter: JsonAdapter<List<MediaCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaCategory::class.java), emptySet(), "categories")

  private val nullableMediaLightStickAdapter: JsonAdapter<MediaLightStick?> =
      moshi.adapter(MediaLightStick::class.java, emptySet(), "lightStick")

  @Volatile
  private var constructorRef: Constructor<ExtensionMediaInfo>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ExtensionMediaInfo").append(')') }

  override fun fromJson(reader: JsonReader): ExtensionMediaInfo {
    var mediaType: MediaType? = null
    var title: String? = null
    var body: String? = null
    var keywords: String? = null
    var thumbnail: MediaThumbnail? = null
    // These false starting values never serve as defaults. When the key is absent, the mask bit
    // stays set and the constructor's own default applies.
    var exposeToMediaTab: Boolean? = false
    var chat: ChatInfo? = null
    var categories: List<MediaCategory>? = null
    var lightStick: MediaLightStick? = null
    var lightStickEnabled: Boolean? = false
    // All 32 bits start set, and reading the key at option index n clears bit n. For example,
    // title clears bit 1 (0xfffffffd).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are skipped so that unrecognized keys don't fail parsing.
          reader.skipValue()
        }
        0 -> {
          val value = mediaTypeAdapter.fromJson(reader)
          if (value == null) {
            // Non-nullable fields reject an explicit JSON null by throwing the exception from
            // Util.unexpectedNull instead of storing null.
            throw Util.unexpectedNull("mediaType", "mediaType", reader)
          } else {
              mediaType = value
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            throw Util.unexpectedNull("title", "title", reader)
          } else {
              title = value
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            throw Util.unexpectedNull("body", "body", reader)
          } else {
              body = value
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            throw Util.unexpectedNull("keywords", "keywords", reader)
          } else {
              keywords = value
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Nullable fields accept null and still clear their bit, so an explicit null is passed
          // as the value.
          thumbnail = nullableMediaThumbnailAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          val value = booleanAdapter.fromJson(reader)
          if (value == null) {
            throw Util.unexpectedNull("exposeToMediaTab", "exposeToMediaTab", reader)
          } else {
              exposeToMediaTab = value
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          chat = nullableChatInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          val value = listOfMediaCategoryAdapter.fromJson(reader)
          if (value == null) {
            throw Util.unexpectedNull("categories", "categories", reader)
          } else {
              categories = value
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          lightStick = nullableMediaLightStickAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          val value = booleanAdapter.fromJson(reader)
          if (value == null) {
            throw Util.unexpectedNull("lightStickEnabled", "lightStickEnabled", reader)
          } else {
              lightStickEnabled = value
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has bits 0 to 9 clear, meaning all ten keys were read, so every !! below is
    // backed by a read that already rejected null.
    if (mask0 == 0xfffffc00.toInt()) {
      return ExtensionMediaInfo(
        mediaType = mediaType!!,
        title = title!!,
        body = body!!,
        keywords = keywords!!,
          thumbnail = thumbnail,
        exposeToMediaTab = exposeToMediaTab!!,
          chat = chat,
        categories = categories!!,
          lightStick = lightStick,
        lightStickEnabled = lightStickEnabled!!
      )
    } else {
      // Example: JSON lacking only body leaves bit 2 set, so mask0 = 0xfffffc04. The default
      // constructor then ignores the null passed for body and uses the empty-string default.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter list is the ten field types, then the Int mask and the marker type Kotlin
        // appends to a constructor with default arguments. Any change to ExtensionMediaInfo's
        // parameters must be mirrored here, or getDeclaredConstructor throws
        // NoSuchMethodException.
        localConstructor =
            ExtensionMediaInfo::class.java.getDeclaredConstructor(MediaType::class.java,
                String::class.java, String::class.java, String::class.java, MediaThumbnail::class.java,
                Boolean::class.javaPrimitiveType, ChatInfo::class.java,
                List::class.java, MediaLightStick::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      }
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          mediaType, title, body, keywords, thumbnail, exposeToMediaTab, chat, categories,
          lightStick, lightStickEnabled, mask0, null)
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: ExtensionMediaInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when it holds its default value. A round trip through fromJson
    // therefore takes the direct-constructor path, unless the writer drops null values for the
    // three nullable fields.
    writer.beginObject()
    writer.name("mediaType")
    mediaTypeAdapter.toJson(writer, value_.mediaType)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("keywords")
    stringAdapter.toJson(writer, value_.keywords)
    writer.name("thumbnail")
    nullableMediaThumbnailAdapter.toJson(writer, value_.thumbnail)
    writer.name("exposeToMediaTab")
    booleanAdapter.toJson(writer, value_.exposeToMediaTab)
    writer.name("chat")
    nullableChatInfoAdapter.toJson(writer, value_.chat)
    writer.name("categories")
    listOfMediaCategoryAdapter.toJson(writer, value_.categories)
    writer.name("lightStick")
    nullableMediaLightStickAdapter.toJson(writer, value_.lightStick)
    writer.name("lightStickEnabled")
    booleanAdapter.toJson(writer, value_.lightStickEnabled)
    writer.endObject()
  }
}
