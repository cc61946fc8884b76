/*
 * Converts LinkButton to and from JSON objects with the keys title, webLink and appLink, passing
 * each value to an adapter obtained from Moshi. fromJson records in a bit mask which keys
 * appeared. When all three keys appeared, it calls the primary constructor. Otherwise it calls a
 * reflective constructor that takes the mask and fills the absent properties with their declared
 * defaults. toJson writes all three keys for every value.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

@Suppress("unused")
class LinkButtonJsonAdapter(moshi: Moshi) : JsonAdapter<LinkButton>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "webLink", "appLink")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableWebLinkAdapter: JsonAdapter<WebLink?> =
        moshi.adapter(WebLink::class.java, emptySet(), "webLink")
    private val nullableAppLinkAdapter: JsonAdapter<AppLink?> =
        moshi.adapter(AppLink::class.java, emptySet(), "appLink")

    @Volatile
    private var constructorRef: Constructor<LinkButton>? = null

    override fun fromJson(reader: JsonReader): LinkButton {
        var title: String? = null
        var weblink: WebLink? = null
        var appLink: AppLink? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value are skipped, which means unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for title throws, because title is non-null; webLink
                    // and appLink accept null and still clear their bits.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "title", "title", reader
                        )
                    mask = mask and 1.inv()
                }
                1 -> {
                    weblink = nullableWebLinkAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    appLink = nullableAppLinkAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 leaves -8, so -8 means every key was seen. For example,
        // JSON holding only title gives a mask of -2, and the defaults constructor supplies null
        // for both links.
        return if (mask == -8) {
            LinkButton(
                title!!,
                weblink,
                appLink
            )
        } else {
            // Missing properties fall back to the defaults via the synthetic constructor
            val localConstructor: Constructor<LinkButton>? = constructorRef
                ?: LinkButton::class.java.getDeclaredConstructor(
                    String::class.java,
                    WebLink::class.java,
                    AppLink::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor!!.newInstance(
                title,
                weblink,
                appLink,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LinkButton?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("webLink")
        nullableWebLinkAdapter.toJson(writer, value.webLink)
        writer.name("appLink")
        nullableAppLinkAdapter.toJson(writer, value.appLink)
        writer.endObject()
    }

    override fun toString(): String = (32).let {
        StringBuilder(it).append("GeneratedJsonAdapter(")
    }.append("LinkButton")
        .append(')').toString()
}
