package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArtistpediaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Artistpedia>() {
  /**
   * Index 0 selects the basicInfo branch and index 1 the cards branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basicInfo", "cards")

  private val nullableBasicInfoAdapter: JsonAdapter<BasicInfo?> =
      moshi.adapter(BasicInfo::class.java, emptySet(), "basicInfo")

  private val nullableListOfArtistpediaCardAdapter:
      JsonAdapter<List<ArtistpediaCard>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArtistpediaCard::class.java), emptySet(), "cards")

  @Volatile
  private var constructorRef: Constructor<Artistpedia>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Artistpedia)"

  override fun fromJson(reader: JsonReader): Artistpedia {
    var basicInfo: BasicInfo? = null
    var cards: List<ArtistpediaCard>? = null
    // Bit 0 tracks basicInfo and bit 1 tracks cards, and a set bit means the default is used.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // An explicit null still clears the bit. This gives the same result as the null default.
          basicInfo = nullableBasicInfoAdapter.fromJson(reader)
          // The name was present in the JSON so we don't need to use the default value to initialize this property
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cards = nullableListOfArtistpediaCardAdapter.fromJson(reader)
          // The name was present in the JSON so we don't need to use the default value to initialize this property
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both keys were read. With only basicInfo present, the mask stays 0xfffffffe
    // and the reflective path fills cards with its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Artistpedia(
          basicInfo = basicInfo,
          cards = cards
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Artistpedia> = this.constructorRef ?:
          Artistpedia::class.java.getDeclaredConstructor(BasicInfo::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          basicInfo,
          cards,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Artistpedia?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("basicInfo")
    nullableBasicInfoAdapter.toJson(writer, value.basicInfo)
    writer.name("cards")
    nullableListOfArtistpediaCardAdapter.toJson(writer, value.cards)
    writer.endObject()
  }
}
