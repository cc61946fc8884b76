/*
 * Converts MainBanner objects to and from JSON objects with Moshi, handing each field to a
 * per-type adapter that is obtained once in the constructor. fromJson reads keys in any order,
 * skips unknown keys, and rejects an explicit null for a non-nullable field. It records in a bit
 * mask which of the seven fields were present. If all seven are present it calls the normal
 * constructor; otherwise a reflective constructor that takes the mask fills in MainBanner's
 * defaults.
 */
package co.valmetro.evlera.base.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MainBannerJsonAdapter(moshi: Moshi) : JsonAdapter<MainBanner>() {
  /**
   * The order of these names fixes the index that selectName returns: bannerId is 0 and landingUrl
   * is 6, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "bannerId", "startDate", "endDate", "communityName", "contentType", "content", "landingUrl")

  /**
   * One Long adapter is shared by bannerId, startDate and endDate.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "bannerId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "communityName")

  private val nullableMainBannerContentTypeAdapter: JsonAdapter<MainBannerContentType?> =
      moshi.adapter(MainBannerContentType::class.java, emptySet(), "contentType")

  private val nullableMainBannerContentAdapter: JsonAdapter<MainBannerContent?> =
      moshi.adapter(MainBannerContent::class.java, emptySet(), "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "landingUrl")

  /**
   * The constructor is looked up once and reused; Volatile makes one thread's cached value visible
   * to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MainBanner>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MainBanner").append(')') }

  override fun fromJson(reader: JsonReader): MainBanner {
    // These starting values are placeholders: for an absent key the mask bit stays set, so the
    // defaults constructor ignores the value passed.
    var bannerId: Long? = 0L
    var startDate: Long? = 0L
    var endDate: Long? = 0L
    var communityName: String? = null
    var contentType: MainBannerContentType? = null
    var content: MainBannerContent? = null
    var landingUrl: String? = null
    // Bit i stands for key index i and starts set; reading that key clears it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // The value must be skipped as well as the name, or the reader would treat the unknown
          // value as the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          bannerId = longAdapter.fromJson(reader)
          // A JSON null here throws instead of falling back to the default, because the property
          // type is non-null.
          if (bannerId == null) {
            throw Util.unexpectedNull("bannerId", "bannerId", reader)
          }
          // Clears bit 0, for example -1 becomes 0xfffffffe.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          startDate = longAdapter.fromJson(reader)
          if (startDate == null) {
            throw Util.unexpectedNull("startDate", "startDate", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          endDate = longAdapter.fromJson(reader)
          if (endDate == null) {
            throw Util.unexpectedNull("endDate", "endDate", reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          communityName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          contentType = nullableMainBannerContentTypeAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          content = nullableMainBannerContentAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          landingUrl = stringAdapter.fromJson(reader)
          if (landingUrl == null) {
            throw Util.unexpectedNull("landingUrl", "landingUrl", reader)
          }
          mask0 = mask0 and 64.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has only the low seven bits clear, meaning every key was read. If only bannerId
    // and landingUrl arrive, the mask is 0xffffffbe, so the reflective branch runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MainBanner(
          bannerId = bannerId!!,
          startDate = startDate!!,
          endDate = endDate!!,
          communityName = communityName,
          contentType = contentType,
          content = content,
          landingUrl = landingUrl!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (last parameter is DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: MainBanner::class.java.getDeclaredConstructor(Long::class.java, Long::class.java,
          Long::class.java, String::class.java, MainBannerContentType::class.java,
          MainBannerContent::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          bannerId, startDate, endDate, communityName, contentType, content, landingUrl,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: MainBanner?) {
    // A null value is rejected here, so callers needing null support must wrap the adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven keys are written in the same fixed order on every call.
    writer.beginObject()
    writer.name("bannerId")
    longAdapter.toJson(writer, value.bannerId)
    writer.name("startDate")
    longAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    longAdapter.toJson(writer, value.endDate)
    writer.name("communityName")
    nullableStringAdapter.toJson(writer, value.communityName)
    writer.name("contentType")
    nullableMainBannerContentTypeAdapter.toJson(writer, value.contentType)
    writer.name("content")
    nullableMainBannerContentAdapter.toJson(writer, value.content)
    writer.name("landingUrl")
    stringAdapter.toJson(writer, value.landingUrl)
    writer.endObject()
  }
}
