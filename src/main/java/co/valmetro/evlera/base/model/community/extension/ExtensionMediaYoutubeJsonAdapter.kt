/*
 * Converts ExtensionMediaYoutube to and from a JSON object with Moshi. fromJson reads properties
 * by name into locals and clears one bit of a mask for each property it sees. If all six are
 * present, it calls the primary constructor. Otherwise it calls the Kotlin defaults constructor,
 * found by reflection once and then cached, which supplies defaults for the missing ones. toJson
 * always writes all six names in a fixed order. Unknown names are skipped, and a JSON null for any
 * property except lightStick throws.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ExtensionMediaYoutubeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtensionMediaYoutube>() {
  /**
   * The position of each name here is the index that selectName returns, and it picks the branch
   * in fromJson. Unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("youtubeVideoId", "videoPath",
      "playTime", "screenOrientation", "sheetMusicUrl", "lightStick")

  /**
   * One String adapter serves youtubeVideoId, videoPath and sheetMusicUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "youtubeVideoId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "playTime")

  private val screenOrientationAdapter: JsonAdapter<ScreenOrientation> =
      moshi.adapter(ScreenOrientation::class.java, emptySet(), "screenOrientation")

  private val nullableLightStickAdapter: JsonAdapter<LightStick?> =
      moshi.adapter(LightStick::class.java, emptySet(), "lightStick")

  @Volatile
  private var constructorRef: Constructor<ExtensionMediaYoutube>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ExtensionMediaYoutube").append(')')
    }

  override fun fromJson(reader: JsonReader): ExtensionMediaYoutube {
    var youtubeVideoId: String? = null
    var videoPath: String? = null
    var playTime: Int? = 0
    var screenOrientation: ScreenOrientation? = null
    var sheetMusicUrl: String? = null
    var lightStick: LightStick? = null
    // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skipping both the name and its value keeps the reader on the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          youtubeVideoId = stringAdapter.fromJson(reader)
          if (youtubeVideoId == null) {
            throw Util.unexpectedNull("youtubeVideoId", "youtubeVideoId", reader)
          }
          // Each branch clears its own bit: bit 0 for youtubeVideoId, rising to bit 5 for
          // lightStick.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          videoPath = stringAdapter.fromJson(reader)
          if (videoPath == null) {
            throw Util.unexpectedNull("videoPath", "videoPath", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          playTime = intAdapter.fromJson(reader)
          if (playTime == null) {
            throw Util.unexpectedNull("playTime", "playTime", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          screenOrientation = screenOrientationAdapter.fromJson(reader)
          if (screenOrientation == null) {
            throw Util.unexpectedNull("screenOrientation", "screenOrientation", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          sheetMusicUrl = stringAdapter.fromJson(reader)
          if (sheetMusicUrl == null) {
            throw Util.unexpectedNull("sheetMusicUrl", "sheetMusicUrl", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // lightStick is the only property that accepts JSON null. An explicit null still clears
          // bit 5.
          lightStick = nullableLightStickAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has exactly the low six bits cleared, which means every property was read. For
    // example, JSON without playTime leaves 0xffffffc4, so the reflective path runs and bit 2
    // makes the constructor use its default of 0.
    if (mask0 == 0xffffffc0.toInt()) {
      // Every local reached here came from a branch that threw on null, so none of these casts or
      // the !! meets null.
      return ExtensionMediaYoutube(youtubeVideoId as String, videoPath as String, playTime!!,
          screenOrientation as ScreenOrientation, sheetMusicUrl as String, lightStick)
    } else {
      // The synthetic defaults constructor takes the mask and a marker after the properties.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ExtensionMediaYoutube::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, ScreenOrientation::class.java,
          String::class.java, LightStick::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the default-constructor marker slot. Missing properties are passed
      // as null or 0 and replaced by defaults, because their mask bits are still set.
      return localConstructor.newInstance(youtubeVideoId, videoPath, playTime, screenOrientation,
          sheetMusicUrl, lightStick, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, youtube: ExtensionMediaYoutube?) {
    if (youtube == null) {
      // This adapter rejects null instead of writing a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("youtubeVideoId")
    stringAdapter.toJson(writer, youtube.youtubeVideoId)
    writer.name("videoPath")
    stringAdapter.toJson(writer, youtube.videoPath)
    writer.name("playTime")
    intAdapter.toJson(writer, youtube.playTime)
    writer.name("screenOrientation")
    screenOrientationAdapter.toJson(writer, youtube.screenOrientation)
    writer.name("sheetMusicUrl")
    stringAdapter.toJson(writer, youtube.sheetMusicUrl)
    writer.name("lightStick")
    // A null lightStick goes through the nullable adapter as a JSON null. Moshi's writer leaves
    // out that name and value unless serializeNulls is on.
    nullableLightStickAdapter.toJson(writer, youtube.lightStick)
    writer.endObject()
  }
}
