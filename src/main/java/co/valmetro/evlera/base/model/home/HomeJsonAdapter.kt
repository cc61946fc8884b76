/*
 * Converts Home to and from JSON objects with Moshi, handing each property to a field adapter
 * resolved once from the given Moshi. fromJson accepts names in any order, skips unknown ones, and
 * tracks which properties appeared in a bitmask. When all eight appeared it calls the constructor
 * directly; otherwise a default-argument constructor, found reflectively and cached, fills the
 * missing ones with their declared defaults. toJson writes all eight names in declaration order.
 */
package co.valmetro.evlera.base.model.home

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class HomeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Home>() {
    /**
     * Position matters: index 0 to 7 here is the branch number in fromJson and the mask bit that
     * branch clears, so reordering this list means reordering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "mainBanners",
            "myArtist", "onAirLives",
            "featuredArtist", "fromArtist",
            "recommendSlot", "feed",
            "isDmSubscribed")
    private val listOfMainBannerAdapter: JsonAdapter<List<MainBanner>> = moshi.adapter(
            Types.newParameterizedType(List::class.java,
            MainBanner::class.java), emptySet(),"mainBanners")
    /**
     * Serves both myArtist and featuredArtist, which share the type List<Community>.
     */
    private val listOfCommunityAdapter: JsonAdapter<List<Community>> = moshi.adapter(
            Types.newParameterizedType(List::class.java,
            Community::class.java), emptySet(),"myArtist")
    private val listOfPostAdapter: JsonAdapter<List<Post>> = moshi.adapter(
            Types.newParameterizedType(List::class.java,
            Post::class.java), emptySet(), "onAirLives")
    private val listOfArtistMemberAdapter: JsonAdapter<List<ArtistMember>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ArtistMember::class.java), emptySet(),"fromArtist")
    /**
     * Its result may be null; unlike the list fields, a JSON null here is stored rather than
     * rejected.
     */
    private val nullableRecommendSlotAdapter: JsonAdapter<RecommendSlot?> =
            moshi.adapter(RecommendSlot::class.java, emptySet(), "recommendSlot")
    private val nullableWResponseOfPostAdapter: JsonAdapter<WResponse<Post>?> =
            moshi.adapter(Types.newParameterizedType(WResponse::class.java, Post::class.java),
            emptySet(), "feed")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isDmSubscribed")

    /**
     * Looked up on the first partial object and reused afterwards; volatile so a value stored by
     * one thread is visible to others, and a racing duplicate lookup only stores an equal
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Home>? = null

    override fun fromJson(reader: JsonReader): Home {
      // Nullable so absence can be passed on as null; the casts in the full branch rely on the
      // mask proving each list was assigned.
      var mainBanners: List<MainBanner>? = null
      var myArtist: List<Community>? = null
      var onAirLives: List<Post>? = null
      var featuredArtist: List<Community>? = null
      var fromArtist: List<ArtistMember>? = null
      var recommendSlot: RecommendSlot? = null
      var feed: WResponse<Post>? = null
      var isDmSubscribed: Boolean = false
      // One bit per property; a bit is cleared once the property has been read.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // A name outside options is dropped together with its whole value, so extra fields do
            // not fail parsing.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // A JSON null for a non-null list throws instead of falling back to the empty default.
            mainBanners = listOfMainBannerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "mainBanners", "mainBanners", reader)
            // Clears bit 0: -1 and 0xfffffffe gives 0xfffffffe.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            myArtist = listOfCommunityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myArtist",
                "myArtist", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            onAirLives = listOfPostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onAirLives",
                "onAirLives", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
            featuredArtist = listOfCommunityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "featuredArtist", "featuredArtist", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
          }
          4 -> {
            fromArtist = listOfArtistMemberAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "fromArtist", "fromArtist", reader)
            mask0 = mask0 and 0xffffffef.toInt()
          }
          5 -> {
            recommendSlot = nullableRecommendSlotAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
          }
          6 -> {
            feed = nullableWResponseOfPostAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
          }
          7 -> {
            // A missing key keeps false, the declared default, but an explicit null throws.
            isDmSubscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "isDmSubscribed", "isDmSubscribed", reader)
            mask0 = mask0 and 0xffffff7f.toInt()
          }
        }
      }
      reader.endObject()
      // Only bits 0 to 7 belong to properties and the upper 24 stay set, so 0xffffff00 means every
      // key was present. Example: JSON with only mainBanners and feed clears bits 0 and 6, leaving
      // 0xffffffbe, so the else branch runs.
      return if (mask0 == 0xffffff00.toInt()) {
        Home(
            mainBanners = mainBanners as List<MainBanner>,
            myArtist = myArtist as List<Community>,
            onAirLives = onAirLives as List<Post>,
            featuredArtist = featuredArtist as List<Community>,
            fromArtist = fromArtist as List<ArtistMember>,
            recommendSlot = recommendSlot,
            feed = feed,
            isDmSubscribed = isDmSubscribed
        )
      } else {
        val localConstructor: Constructor<Home> = this.constructorRef ?: run {
          // Parameters are the eight property types followed by the Int mask and the marker type
          // that the Kotlin default-argument constructor takes.
          val tempConstructor  = Home::class.java.getDeclaredConstructor(List::class.java,
              List::class.java, List::class.java, List::class.java, List::class.java,
              RecommendSlot::class.java, WResponse::class.java,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          this.constructorRef = tempConstructor
          tempConstructor
        }
        // Each bit still set in mask0 makes that constructor replace the value passed here, null
        // or false, with the declared default; the trailing null fills the marker slot.
        localConstructor.newInstance(
            mainBanners,
            myArtist,
            onAirLives,
            featuredArtist,
            fromArtist,
            recommendSlot,
            feed,
            isDmSubscribed,
            mask0,
            null)
      }
    }

    override fun toJson(writer: JsonWriter, value: Home?) {
      // Only a null Home itself is rejected; nullable nested fields are written through their own
      // adapters.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("mainBanners")
      listOfMainBannerAdapter.toJson(writer, value.mainBanners)
      writer.name("myArtist")
      listOfCommunityAdapter.toJson(writer, value.myArtist)
      writer.name("onAirLives")
      listOfPostAdapter.toJson(writer, value.onAirLives)
      writer.name("featuredArtist")
      listOfCommunityAdapter.toJson(writer, value.featuredArtist)
      writer.name("fromArtist")
      listOfArtistMemberAdapter.toJson(writer, value.fromArtist)
      writer.name("recommendSlot")
      nullableRecommendSlotAdapter.toJson(writer, value.recommendSlot)
      writer.name("feed")
      nullableWResponseOfPostAdapter.toJson(writer, value.feed)
      writer.name("isDmSubscribed")
      booleanAdapter.toJson(writer, value.isDmSubscribed)
      writer.endObject()
    }

    /**
     * Capacity 26 equals the length of GeneratedJsonAdapter(Home).
     */
    override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Home").append(')')
    }
}
