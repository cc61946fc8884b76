/*
 * Converts ArtistpediaLink to and from JSON with Moshi. Reading walks the object's keys and skips
 * unknown ones. Each known key is handed to a delegate adapter built once in the constructor, and
 * a bit is cleared in a mask for it. When all three properties appear, the primary constructor is
 * called. Otherwise the synthetic defaults constructor is looked up by reflection, cached, and
 * given the mask so that missing properties keep their Kotlin defaults. Writing always emits all
 * three keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.artistpedia.link

import co.valmetro.evlera.base.model.community.artistpedia.main.PinnedLinkItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class ArtistpediaLinkJsonAdapter(moshi: Moshi) : JsonAdapter<ArtistpediaLink>() {
    /**
     * The order here sets the index that selectName returns below: 0 is community, 1 is links and
     * 2 is shareUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("community", "links",
        "shareUrl")

    private val nullableArtistpediaCommunityAdapter: JsonAdapter<ArtistpediaCommunity?> =
        moshi.adapter(ArtistpediaCommunity::class.java, emptySet(), "community")

    private val nullableListOfPinnedLinkItemAdapter: JsonAdapter<List<PinnedLinkItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PinnedLinkItem::class.java),
        emptySet(), "links")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "shareUrl")

    /**
     * Shared across calls; two threads may both look the constructor up, but the volatile write
     * makes a finished lookup visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<ArtistpediaLink>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ArtistpediaLink").append(')')
    }

    public override fun fromJson(reader: JsonReader): ArtistpediaLink {
        var community: ArtistpediaCommunity? = null
        var links: List<PinnedLinkItem>? = null
        var shareUrl: String? = null
        // All bits start set, and bits 0, 1 and 2 are cleared when community, links and shareUrl
        // are read, so a bit still set marks a parameter that should take its default.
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
                    community = nullableArtistpediaCommunityAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    links = nullableListOfPinnedLinkItemAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // An explicit JSON null for shareUrl fails here, because the property is
                    // non-null.
                    shareUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("shareUrl", "shareUrl", reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning every property was read. For
        // example, reading only links gives 0xfffffffd, so the reflective path runs.
        return if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ArtistpediaLink(
                community = community,
                links = links,
                shareUrl = shareUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ArtistpediaLink> = this.constructorRef ?:
                    ArtistpediaLink::class.java.getDeclaredConstructor(ArtistpediaCommunity::class.java,
                    List::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing values are passed as null and replaced by defaults wherever their mask bit
            // is set. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            localConstructor.newInstance(
                community,
                links,
                shareUrl,
                mask,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: ArtistpediaLink?) {
        // A null object can't be written directly, but null community or links values are handed
        // on to their nullable adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("community")
        nullableArtistpediaCommunityAdapter.toJson(writer, value.community)
        writer.name("links")
        nullableListOfPinnedLinkItemAdapter.toJson(writer, value.links)
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value.shareUrl)
        writer.endObject()
    }
}
