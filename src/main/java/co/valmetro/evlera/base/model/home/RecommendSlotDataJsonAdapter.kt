/*
 * Converts RecommendSlotData to and from a JSON object, passing each of its eight keys to a Moshi
 * adapter that is fetched once when this adapter is built. fromJson accepts the keys in any order
 * and records in a bit mask which ones appeared. It then calls the primary constructor, or, if any
 * key was missing, a defaults constructor found by reflection that fills the missing ones with
 * their declared defaults. An explicit JSON null throws for every field except title and type,
 * which store it. toJson writes all eight keys in a fixed order.
 */
package co.valmetro.evlera.base.model.home

import co.valmetro.evlera.base.model.community.post.Post
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class RecommendSlotDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendSlotData>() {
  /**
   * The position of each name in this list is the index selectName returns, so cases 0 to 7 in
   * fromJson and mask bits 1 << index must stay in step with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recommendSlotId", "startDate",
      "endDate", "title", "type", "medias", "contents", "banners")

  /**
   * One Long adapter serves recommendSlotId, startDate and endDate, and every adapter here is
   * resolved once per instance rather than on each read.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "recommendSlotId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableRecommendSlotTypeAdapter: JsonAdapter<RecommendSlotType?> =
      moshi.adapter(RecommendSlotType::class.java, emptySet(), "type")

  private val listOfPostAdapter: JsonAdapter<List<Post>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Post::class.java), emptySet(), "medias")

  private val listOfContentAdapter: JsonAdapter<List<Content>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Content::class.java), emptySet(),
      "contents")

  private val listOfBannerAdapter: JsonAdapter<List<Banner>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Banner::class.java), emptySet(),
      "banners")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RecommendSlotData").append(')') }

  @Volatile
  private var constructorRef: Constructor<RecommendSlotData>? = null

  override fun fromJson(reader: JsonReader): RecommendSlotData {
    // 0L and null are placeholders: when a key is absent its mask bit stays set, and the defaults
    // constructor ignores the value passed for that position.
    var recommendSlotId: Long? = 0L
    var startDate: Long? = 0L
    var endDate: Long? = 0L
    var title: String? = null
    var type: RecommendSlotType? = null
    var medias: List<Post>? = null
    var contents: List<Content>? = null
    var banners: List<Banner>? = null
    reader.beginObject()
    // All bits start set, and each key read clears bit 1 << index, so a bit still set means that
    // property needs its default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        // A JSON null here throws instead of being stored, because recommendSlotId is a non-null
        // Long.
        recommendSlotId = longAdapter.fromJson(reader) ?: throw unexpectedNull("recommendSlotId",
            "recommendSlotId", reader)
        mask = mask and (1.inv())
      }
      1 -> {
        startDate = longAdapter.fromJson(reader) ?: throw unexpectedNull("startDate", "startDate",
            reader)
        mask = mask and (2.inv())
      }
      2 -> {
        endDate = longAdapter.fromJson(reader) ?: throw unexpectedNull("endDate", "endDate",
            reader)
        mask = mask and (4.inv())
      }
      3 -> {
        // An explicit null is stored and clears the bit, so "title": null yields null whatever the
        // default is, unlike a missing title key.
        title = nullableStringAdapter.fromJson(reader)
        mask = mask and (8.inv())
      }
      4 -> {
        type = nullableRecommendSlotTypeAdapter.fromJson(reader)
        mask = mask and (16.inv())
      }
      5 -> {
        medias = listOfPostAdapter.fromJson(reader) ?: throw unexpectedNull("medias", "medias",
            reader)
        mask = mask and (32.inv())
      }
      6 -> {
        contents = listOfContentAdapter.fromJson(reader) ?: throw unexpectedNull("contents",
            "contents", reader)
        mask = mask and (64.inv())
      }
      7 -> {
        banners = listOfBannerAdapter.fromJson(reader) ?: throw unexpectedNull("banners", "banners",
            reader)
        mask = mask and (128.inv())
      }
      else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffff00 is -1 with the eight low bits cleared, meaning every key was present, so no
    // default is needed and reflection is skipped.
    if (mask == 0xffffff00.toInt()) {
      return RecommendSlotData(
          recommendSlotId = recommendSlotId!!,
          startDate = startDate!!,
          endDate = endDate!!,
          title = title,
          type = type,
          medias = medias!!,
          contents = contents!!,
          banners = banners!!
      )
    }
    // The signature is the eight property types followed by the Int mask and the marker type that
    // Kotlin appends to a defaults constructor.
    val localConstructor = this.constructorRef
        ?: RecommendSlotData::class.java.getDeclaredConstructor(
            Long::class.java,
            Long::class.java,
            Long::class.java,
            String::class.java,
            RecommendSlotType::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Example: JSON without title and banners leaves bits 8 and 128 set, so the mask is 0xffffff88
    // and those two parameters take their defaults while the null placeholders are ignored; the
    // trailing null fills the marker slot.
    return localConstructor.newInstance(
        recommendSlotId,
        startDate,
        endDate,
        title,
        type,
        medias,
        contents,
        banners,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecommendSlotData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recommendSlotId")
    longAdapter.toJson(writer, value_.recommendSlotId)
    writer.name("startDate")
    longAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    longAdapter.toJson(writer, value_.endDate)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    nullableRecommendSlotTypeAdapter.toJson(writer, value_.type)
    writer.name("medias")
    listOfPostAdapter.toJson(writer, value_.medias)
    writer.name("contents")
    listOfContentAdapter.toJson(writer, value_.contents)
    writer.name("banners")
    listOfBannerAdapter.toJson(writer, value_.banners)
    writer.endObject()
  }
}
