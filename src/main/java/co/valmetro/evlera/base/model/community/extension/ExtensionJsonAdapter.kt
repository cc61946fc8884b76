/*
 * Converts Extension to and from a JSON object whose eight keys each hold one optional part,
 * handing every value to the Moshi adapter for that part's type. fromJson walks the object once,
 * keeps whichever parts it finds, and tracks in a bitmask which keys were present. When all eight
 * appear, the plain constructor is called. Otherwise the default-argument constructor is found by
 * reflection, cached in constructorRef, and given the mask so that missing parts take their
 * declared defaults. toJson writes the keys back in the same fixed order.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtensionJsonAdapter(moshi: Moshi) : JsonAdapter<Extension>() {
  /**
   * A name's position in this list is the index selectName returns, and fromJson maps each index
   * to mask bit 1 shl index, so reordering these names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mediaInfo", "image", "video",
      "youtube", "official", "moment", "momentW1", "fanLetter")

  private val nullableExtensionMediaInfoAdapter: JsonAdapter<ExtensionMediaInfo?> =
      moshi.adapter(ExtensionMediaInfo::class.java, emptySet(), "mediaInfo")

  private val nullableExtensionImageAdapter: JsonAdapter<ExtensionImage?> =
      moshi.adapter(ExtensionImage::class.java, emptySet(), "image")

  private val nullableExtensionMediaVideoAdapter: JsonAdapter<ExtensionMediaVideo?> =
      moshi.adapter(ExtensionMediaVideo::class.java, emptySet(), "video")

  private val nullableExtensionMediaYoutubeAdapter: JsonAdapter<ExtensionMediaYoutube?> =
      moshi.adapter(ExtensionMediaYoutube::class.java, emptySet(), "youtube")

  private val nullableExtensionOfficialAdapter: JsonAdapter<ExtensionOfficial?> =
      moshi.adapter(ExtensionOfficial::class.java, emptySet(), "official")

  private val nullableExtensionMomentAdapter: JsonAdapter<ExtensionMoment?> =
      moshi.adapter(ExtensionMoment::class.java, emptySet(), "moment")

  private val nullableExtensionLegacyMomentAdapter: JsonAdapter<ExtensionLegacyMoment?> =
      moshi.adapter(ExtensionLegacyMoment::class.java, emptySet(), "momentW1")

  private val nullableExtensionFanLetterAdapter: JsonAdapter<ExtensionFanLetter?> =
      moshi.adapter(ExtensionFanLetter::class.java, emptySet(), "fanLetter")

  @Volatile
  private var constructorRef: Constructor<Extension>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Extension").append(')')
  }

  override fun fromJson(reader: JsonReader): Extension {
    var mediaInfo: ExtensionMediaInfo? = null
    var image: ExtensionImage? = null
    var video: ExtensionMediaVideo? = null
    var youtube: ExtensionMediaYoutube? = null
    var official: ExtensionOfficial? = null
    var moment: ExtensionMoment? = null
    var momentW1: ExtensionLegacyMoment? = null
    var fanLetter: ExtensionFanLetter? = null
    // The mask starts with every bit set, so any key that is never seen keeps its bit and gets its
    // constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Unlike photos in ExtensionImage, an explicit JSON null here is accepted and stored as
          // null, and it still counts as present.
          mediaInfo = nullableExtensionMediaInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          image = nullableExtensionImageAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          video = nullableExtensionMediaVideoAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          youtube = nullableExtensionMediaYoutubeAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          official = nullableExtensionOfficialAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          moment = nullableExtensionMomentAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          momentW1 = nullableExtensionLegacyMomentAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          fanLetter = nullableExtensionFanLetterAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
      }
    }
    reader.endObject()
    // -256 is -1 with the low eight bits cleared, meaning all eight keys were seen. If only image
    // and video arrived, the mask is -1 & ~2 & ~4 = -7, and the reflective path runs.
    if (mask0 == -256) {
      return Extension(mediaInfo, image, video, youtube, official, moment, momentW1, fanLetter)
    } else {
      // The signature is the eight part types, an Int mask and the default-constructor marker; the
      // trailing null passed to newInstance fills the marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Extension::class.java.getDeclaredConstructor(ExtensionMediaInfo::class.java,
              ExtensionImage::class.java, ExtensionMediaVideo::class.java,
              ExtensionMediaYoutube::class.java, ExtensionOfficial::class.java,
              ExtensionMoment::class.java, ExtensionLegacyMoment::class.java,
              ExtensionFanLetter::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          .apply {
        this@ExtensionJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(mediaInfo, image, video, youtube, official, moment,
          momentW1, fanLetter, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Extension?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written in options order, whichever parts are null.
    writer.beginObject()
    writer.name("mediaInfo")
    nullableExtensionMediaInfoAdapter.toJson(writer, value_.mediaInfo)
    writer.name("image")
    nullableExtensionImageAdapter.toJson(writer, value_.image)
    writer.name("video")
    nullableExtensionMediaVideoAdapter.toJson(writer, value_.video)
    writer.name("youtube")
    nullableExtensionMediaYoutubeAdapter.toJson(writer, value_.youtube)
    writer.name("official")
    nullableExtensionOfficialAdapter.toJson(writer, value_.official)
    writer.name("moment")
    nullableExtensionMomentAdapter.toJson(writer, value_.moment)
    writer.name("momentW1")
    nullableExtensionLegacyMomentAdapter.toJson(writer, value_.momentW1)
    writer.name("fanLetter")
    nullableExtensionFanLetterAdapter.toJson(writer, value_.fanLetter)
    writer.endObject()
  }
}
