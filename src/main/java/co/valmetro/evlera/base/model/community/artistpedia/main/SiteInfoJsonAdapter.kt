/*
 * Reads and writes SiteInfo as a JSON object with the keys site, appLink and webLink, handing each
 * value to an adapter obtained from Moshi. fromJson records in a bit mask which keys appeared. It
 * then builds SiteInfo through the plain constructor when all three were seen, or otherwise
 * through a constructor that also takes that mask so absent parameters get their defaults. That
 * second constructor is found by reflection and cached in a volatile field shared by later calls.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import co.valmetro.evlera.base.model.community.extension.AppLink
import co.valmetro.evlera.base.model.community.extension.WebLink
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SiteInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SiteInfo>() {

    /**
     * The key order here fixes the indices that selectName returns in fromJson: 0 for site, 1 for
     * appLink, 2 for webLink.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("site",
        "appLink", "webLink")

    private val siteAdapter: JsonAdapter<Site> = moshi.adapter(Site::class.java, setOf(),
        "site")

    private val nullableAppLinkAdapter: JsonAdapter<AppLink?> = moshi.adapter(AppLink::class.java,
        setOf(), "appLink")

    private val nullableWebLinkAdapter: JsonAdapter<WebLink?> = moshi.adapter(WebLink::class.java,
        setOf(), "webLink")

    @Volatile
    private var constructorRef: Constructor<SiteInfo>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("SiteInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): SiteInfo {
        reader.beginObject()
        var site: Site? = null
        var appLink: AppLink? = null
        var webLink: WebLink? = null
        // Each bit cleared in the mask marks a field that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null site value fails at once, while a missing site key is not rejected
                    // here and only shows up as an uncleared bit in the mask.
                    site = siteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("site",
                        "site", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    appLink = nullableAppLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    webLink = nullableWebLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 2 of -1 leaves binary ...11111000, which is -8, so this branch runs
        // only when all three keys appeared; site cannot be null here because a null value already
        // threw above.
        return if (mask0 == -8) {
            SiteInfo(
                site = site as Site,
                appLink = appLink,
                webLink = webLink
            )
        } else {
            val localConstructor: Constructor<SiteInfo> = constructorRef ?:
            SiteInfo::class.java.getDeclaredConstructor(Site::class.java, AppLink::class.java,
                WebLink::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            localConstructor.newInstance(site, appLink, webLink, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, info: SiteInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("site")
        siteAdapter.toJson(writer, info.site)
        writer.name("appLink")
        nullableAppLinkAdapter.toJson(writer, info.appLink)
        writer.name("webLink")
        nullableWebLinkAdapter.toJson(writer, info.webLink)
        writer.endObject()
    }
}
