/*
 * Converts MediaBanner objects to and from JSON through Moshi, and hands each property to an
 * adapter obtained from the Moshi instance at construction. fromJson accepts names in any order
 * and rejects an explicit null for every property except emblem. It also records, in a bit mask,
 * which of the defaulted constructor parameters it saw. When all of them were present it calls the
 * constructor directly; otherwise it builds the object through the Kotlin synthetic defaults
 * constructor, which it finds by reflection and caches. toJson writes all seven properties in a
 * fixed order.
 */
package co.valmetro.evlera.base.model.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaBanner>() {
  /**
   * selectName returns an index into this list, so each branch in fromJson must match its entry
   * position by position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("landing",
      "endDate", "bannerId", "emblem", "contentType", "content", "startDate")

  private val mediaLandingAdapter: JsonAdapter<MediaLanding> = moshi.adapter(MediaLanding::class.java,
      emptySet(), "landing")

  /**
   * One adapter serves endDate, bannerId and startDate, since all three are read and written as
   * Long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "endDate")

  private val nullableEmblemAdapter: JsonAdapter<Emblem?> = moshi.adapter(Emblem::class.java,
      emptySet(), "emblem")

  private val mediaBannerContentTypeAdapter: JsonAdapter<MediaBannerContentType> =
      moshi.adapter(MediaBannerContentType::class.java, emptySet(), "contentType")

  private val mediaBannerContentAdapter: JsonAdapter<MediaBannerContent> =
      moshi.adapter(MediaBannerContent::class.java, emptySet(), "content")

  /**
   * Volatile so that a constructor looked up on one thread is visible to other threads; concurrent
   * first calls may each do the lookup before one of them stores it.
   */
  @Volatile
  private var constructorRef: Constructor<MediaBanner>? = null

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("MediaBanner").append(')')
  }

  override fun fromJson(reader: JsonReader): MediaBanner {
    reader.beginObject()
    // Every bit starts set. A bit is cleared when the property at that constructor position is
    // read: endDate is position 1, emblem 3 and startDate 6. Only these three defaulted properties
    // touch the mask.
    var mask = -1
    var landing: MediaLanding? = null
    // These are non-null placeholders, so the primitive long parameters of the reflective call can
    // be filled even when endDate or startDate is absent. The defaults constructor ignores any
    // argument whose mask bit is still set.
    var endDate: Long? = 0L
    var bannerId: Long? = null
    var emblem: Emblem? = null
    var contentType: MediaBannerContentType? = null
    var content: MediaBannerContent? = null
    var startDate: Long? = endDate
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          landing = mediaLandingAdapter.fromJson(reader)
          if (landing == null) {
            throw Util.unexpectedNull("landing", "landing", reader)
          }
        }
        1 -> {
          endDate = longAdapter.fromJson(reader)
          if (endDate == null) {
            throw Util.unexpectedNull("endDate", "endDate", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          bannerId = longAdapter.fromJson(reader)
          if (bannerId == null) {
            throw Util.unexpectedNull("bannerId", "bannerId", reader)
          }
        }
        3 -> {
          // An explicit JSON null is accepted here and still clears the bit, so the object gets
          // null rather than the declared default.
          emblem = nullableEmblemAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          contentType = mediaBannerContentTypeAdapter.fromJson(reader)
          if (contentType == null) {
            throw Util.unexpectedNull("contentType", "contentType", reader)
          }
        }
        5 -> {
          content = mediaBannerContentAdapter.fromJson(reader)
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader)
          }
        }
        6 -> {
          startDate = longAdapter.fromJson(reader)
          if (startDate == null) {
            throw Util.unexpectedNull("startDate", "startDate", reader)
          }
          mask = mask and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffb5 is all ones with bits 1, 3 and 6 cleared, which means endDate, emblem and
    // startDate were all present. Example: JSON that lacks emblem leaves the mask at 0xffffffbd,
    // so the reflective branch runs and emblem gets its declared default.
    if (mask == 0xffffffb5.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MediaBanner(
          landing = landing ?: throw Util.missingProperty("landing", "landing", reader),
          endDate = endDate!!,
          bannerId = bannerId ?: throw Util.missingProperty("bannerId", "bannerId", reader),
          emblem = emblem,
          contentType = contentType ?: throw Util.missingProperty("contentType", "contentType",
              reader),
          content = content ?: throw Util.missingProperty("content", "content", reader),
          startDate = startDate!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor to handle absent parameters
      val localConstructor: Constructor<MediaBanner> = this.constructorRef ?: MediaBanner::class.java.getDeclaredConstructor(
          MediaLanding::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Emblem::class.java, MediaBannerContentType::class.java, MediaBannerContent::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Required properties still throw missingProperty, but only after the whole object has been
      // consumed. The mask tells the constructor which defaulted slots to replace, and the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          landing ?: throw Util.missingProperty("landing", "landing", reader),
          endDate,
          bannerId ?: throw Util.missingProperty("bannerId", "bannerId", reader),
          emblem,
          contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
          content ?: throw Util.missingProperty("content", "content", reader),
          startDate,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaBanner?) {
    // Null is rejected rather than written; callers who want to write JSON null wrap this adapter
    // with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are written on every call, in the same order as options; fromJson does not
    // depend on that order.
    writer.beginObject()
    writer.name("landing")
    mediaLandingAdapter.toJson(writer, value_.landing)
    writer.name("endDate")
    longAdapter.toJson(writer, value_.endDate)
    writer.name("bannerId")
    longAdapter.toJson(writer, value_.bannerId)
    writer.name("emblem")
    nullableEmblemAdapter.toJson(writer, value_.emblem)
    writer.name("contentType")
    mediaBannerContentTypeAdapter.toJson(writer, value_.contentType)
    writer.name("content")
    mediaBannerContentAdapter.toJson(writer, value_.content)
    writer.name("startDate")
    longAdapter.toJson(writer, value_.startDate)
    writer.endObject()
  }
}
