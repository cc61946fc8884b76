/*
 * Converts PurchaseButtonInfo to and from a JSON object with the keys isEnabled, buttonTitle,
 * linkType and link, using adapters taken from the given Moshi. fromJson reads the keys in any
 * order and records which ones it saw in the bit mask mask0. If all four were seen, it calls the
 * constructor directly; otherwise it uses a cached reflective constructor. toJson writes the same
 * four keys in a fixed order.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PurchaseButtonInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseButtonInfo>() {
    /**
     * Each name's position here is the index that selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isEnabled",
        "buttonTitle",
        "linkType",
        "link")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isEnabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "buttonTitle")

    private val purchaseButtonLinkTypeAdapter: JsonAdapter<PurchaseButtonLinkType> =
        moshi.adapter(PurchaseButtonLinkType::class.java, emptySet(), "linkType")

    /**
     * This is looked up on the first read that lacks a key and reused after that; it is volatile
     * so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaseButtonInfo>? = null

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("PurchaseButtonInfo").append(')').toString()

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): PurchaseButtonInfo {
        var isEnabled: Boolean?= false
        var buttonTitle: String? = null
        var linkType: PurchaseButtonLinkType? = null
        var link: String? = null
        // Every bit starts set, and each key read clears its own bit: isEnabled 1, buttonTitle 2,
        // linkType 4, link 8. A repeated key overwrites the value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped along with their value, while a JSON
            // null for a known key throws through unexpectedNull.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { isEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isEnabled", "isEnabled", reader); mask0 = mask0 and 1.inv() }
                1 -> { buttonTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("buttonTitle", "buttonTitle", reader); mask0 = mask0 and 2.inv() }
                2 -> { linkType = purchaseButtonLinkTypeAdapter.fromJson(reader) ?: throw unexpectedNull("linkType", "linkType", reader); mask0 = mask0 and 4.inv() }
                3 -> { link = stringAdapter.fromJson(reader) ?: throw unexpectedNull("link", "link", reader); mask0 = mask0 and 8.inv() }
            }
        }
        reader.endObject()
        // With all four keys read, the mask equals 0xFFFFFFF0; a missing link, for example, leaves
        // 0xFFFFFFF8 and takes the reflective branch.
        return if (mask0 == (0xfffffff0).toInt()) {
            PurchaseButtonInfo(
                isEnabled as Boolean,
                buttonTitle!!,
                linkType!!,
                link!!)
        } else {
            var constructorRef: Constructor<PurchaseButtonInfo>? = this.constructorRef
            if (constructorRef == null) {
                // This constructor takes the four fields plus an Int mask and the marker type;
                // passing mask0 lets it tell which arguments were absent, and null fills the
                // marker slot.
                constructorRef = PurchaseButtonInfo::class.java.getDeclaredConstructor(Boolean::
                    class.java, String::class.java, PurchaseButtonLinkType::
                class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            constructorRef.newInstance(isEnabled, buttonTitle, linkType, link, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseButtonInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value_.isEnabled)
        writer.name("buttonTitle")
        stringAdapter.toJson(writer, value_.buttonTitle)
        writer.name("linkType")
        purchaseButtonLinkTypeAdapter.toJson(writer, value_.linkType)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
