/*
 * Converts DmSubscriptionDetail objects to and from JSON with Moshi, using child adapters that the
 * Moshi instance supplies at construction. fromJson walks the object's keys and matches each
 * against a fixed name table. It decodes each matched value through its child adapter and clears
 * one bit of a presence mask. If every field was present, the primary constructor is called
 * directly; otherwise a cached reflective call to the Kotlin defaults constructor lets absent
 * fields take their declared defaults. toJson writes all twenty fields back in the same order as
 * the name table.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the properties below are initialised, to resolve child
 * adapters; it is not kept.
 */
class DmSubscriptionDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmSubscriptionDetail>() {
    /**
     * Position in this table is the index selectName returns, and it also fixes the mask bit:
     * index n clears bit n, so "notice" at index 18 clears 0x40000.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wdmId",
        "wid", "communityId", "officialImageUrl", "profileImageUrl", "profileName",
        "productId", "saleStatus", "officialName", "communityName", "communityAlias",
        "displayName", "options", "precautionInfo", "commonPrecautionInfo",
        "updateDate", "welcomeMessage", "createDate", "notice", "availablePurchase")

    /**
     * One adapter serves every String field; "wdmId" only labels the lookup and does not tie the
     * adapter to that key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "wdmId")

    /**
     * In Kotlin, Long::class.java is the primitive long type; this one adapter is shared by
     * communityId, updateDate and createDate.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "communityId")

    /**
     * Built from a parameterized List<Option> type so the element type survives erasure and each
     * array item is decoded as an Option.
     */
    private val listOfOptionAdapter: JsonAdapter<List<Option>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Option::class.java),
            emptySet(), "options")

    private val welcomeMessageAdapter: JsonAdapter<WelcomeMessage> = moshi.adapter(
        WelcomeMessage::class.java, emptySet(), "welcomeMessage")

    private val noticeAdapter: JsonAdapter<Notice> = moshi.adapter(
        Notice::class.java, emptySet(), "notice")

    /**
     * Boolean::class.java is the primitive boolean type, matching the Boolean entry in the
     * reflective constructor signature below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "availablePurchase")

    @Volatile
    private var constructorRef: Constructor<DmSubscriptionDetail>? = null

    /**
     * An explicit JSON null under a known key throws through Util.unexpectedNull, so only a
     * missing key, never a null value, can lead to a default.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DmSubscriptionDetail {
        // These fields and communityId start at 0 or false, not null, because the reflective call
        // unboxes them into primitive long and boolean parameters, which reject null. When the
        // field is absent, its still-set mask bit makes the constructor disregard this
        // placeholder.
        var createDate: Long? = 0L
        var updateDate: Long? = 0L
        var availablePurchase: Boolean? = false

        reader.beginObject()
        // All 32 bits start set; bits 0 to 19 are cleared, one per field found, and bits 20 to 31
        // are never touched.
        var mask: Int = -1
        var wdmId: String? = null
        var wid: String? = null
        var communityId: Long? = 0L
        var officialImageUrl: String? = null
        var profileImageUrl: String? = null
        var profileName: String? = null
        var productId: String? = null
        var saleStatus: String? = null
        var officialName: String? = null
        var communityName: String? = null
        var communityAlias: String? = null
        var displayName: String? = null
        var optionsList: List<Option>? = null
        var precautionInfo: String? = null
        var commonPrecautionInfo: String? = null
        var welcomeMessage: WelcomeMessage? = null
        var notice: Notice? = null

        // If a key repeats, the later value overwrites the earlier one, and clearing its bit a
        // second time changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Every field follows this pattern: decode, reject null, then clear the
                    // field's own bit.
                    wdmId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wdmId", "wdmId", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    wid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wid", "wid", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    communityId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("communityId", "communityId", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    officialImageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("officialImageUrl", "officialImageUrl", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    profileImageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profileImageUrl", "profileImageUrl", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    profileName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profileName", "profileName", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    productId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId", "productId", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    saleStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("saleStatus", "saleStatus", reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    officialName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("officialName", "officialName", reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    communityName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("communityName", "communityName", reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    communityAlias = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("communityAlias", "communityAlias", reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    displayName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    // The error reports the property name options_ alongside the JSON key options.
                    optionsList = listOfOptionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)
                    mask = mask and 0x00001000.inv()
                }
                13 -> {
                    precautionInfo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("precautionInfo", "precautionInfo", reader)
                    mask = mask and 0x00002000.inv()
                }
                14 -> {
                    commonPrecautionInfo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commonPrecautionInfo", "commonPrecautionInfo", reader)
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    updateDate = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updateDate", "updateDate", reader)
                    mask = mask and 0x00008000.inv()
                }
                16 -> {
                    welcomeMessage = welcomeMessageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("welcomeMessage", "welcomeMessage", reader)
                    mask = mask and 0x00010000.inv()
                }
                17 -> {
                    createDate = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createDate", "createDate", reader)
                    mask = mask and 0x00020000.inv()
                }
                18 -> {
                    notice = noticeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("notice", "notice", reader)
                    mask = mask and 0x00040000.inv()
                }
                19 -> {
                    availablePurchase = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availablePurchase", "availablePurchase", reader)
                    mask = mask and 0x00080000.inv()
                }
                -1 -> {
                    // selectName gives -1 for keys not in the table; skipping both the name and
                    // its whole value, nested or not, keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all twenty bits cleared, -1 AND NOT 0x000FFFFF leaves 0xFFF00000, so this equality
        // holds only when every known key appeared.
        if (mask == 0xfff00000.toInt()) {
            // On this path each variable was assigned a non-null value in the loop, so none of
            // these !! checks can fail.
            return DmSubscriptionDetail(wdmId!!,
                wid!!, communityId!!, officialImageUrl!!, profileImageUrl!!, profileName!!,
                productId!!, saleStatus!!, officialName!!, communityName!!,
                communityAlias!!, displayName!!, optionsList!!, precautionInfo!!,
                commonPrecautionInfo!!, updateDate!!,
                welcomeMessage!!, createDate!!, notice!!, availablePurchase!!)
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = this.constructorRef
            // The first fallback call pays for the reflective lookup; later calls reuse the cached
            // constructor.
            if (constructor == null) {
                // This mirrors the Kotlin defaults constructor: the twenty property types, with
                // primitive long and boolean where Long and Boolean appear, then an Int mask and
                // the marker class. Any mismatch makes getDeclaredConstructor throw
                // NoSuchMethodException.
                val paramTypes = arrayOf(
                    String::class.java,
                    String::class.java,
                    Long::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java, // productId
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.java,
                    WelcomeMessage::class.java, // welcomeMessage
                    Long::class.java,
                    Notice::class.java,
                    Boolean::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructor = DmSubscriptionDetail::class.java.getDeclaredConstructor(*paramTypes)
                this.constructorRef = constructor
            }
            // The mask is passed unchanged, and each still-set bit tells the generated constructor
            // to substitute that parameter's declared default for the supplied value. For example,
            // a payload missing only "notice" leaves bit 18 set, giving mask 0xFFF40000, so the
            // null passed for notice is not used as the value. The final null fills the marker
            // parameter.
            return constructor!!.newInstance(wdmId,
                wid,
                communityId,
                officialImageUrl,
                profileImageUrl,
                profileName, // profileName
                productId,
                saleStatus,
                officialName,
                communityName,
                communityAlias,
                displayName,
                optionsList,
                precautionInfo,
                commonPrecautionInfo,
                updateDate,
                welcomeMessage, // welcomeMessage
                createDate,
                notice,
                availablePurchase,
                mask,
                null)
        }
    }

    /**
     * Writes every field unconditionally, in the same order as the name table, with nested values
     * going through their own child adapters.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: DmSubscriptionDetail?) {
        // A null value throws here instead of being written as JSON null; wrapping the adapter
        // with nullSafe() is what lets nulls through.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wdmId")
        stringAdapter.toJson(writer, value.wdmId)
        writer.name("wid")
        stringAdapter.toJson(writer, value.wid)
        writer.name("communityId")
        longAdapter.toJson(writer, value.communityId)
        writer.name("officialImageUrl")
        stringAdapter.toJson(writer, value.officialImageUrl)
        writer.name("profileImageUrl")
        stringAdapter.toJson(writer, value.profileImageUrl)
        writer.name("profileName")
        stringAdapter.toJson(writer, value.profileName)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("saleStatus")
        stringAdapter.toJson(writer, value.saleStatus)
        writer.name("officialName")
        stringAdapter.toJson(writer, value.officialName)
        writer.name("communityName")
        stringAdapter.toJson(writer, value.communityName)
        writer.name("communityAlias")
        stringAdapter.toJson(writer, value.communityAlias)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("options")
        listOfOptionAdapter.toJson(writer, value.options)
        writer.name("precautionInfo")
        stringAdapter.toJson(writer, value.precautionInfo)
        writer.name("commonPrecautionInfo")
        stringAdapter.toJson(writer, value.commonPrecautionInfo)
        writer.name("updateDate")
        longAdapter.toJson(writer, value.updateDate)
        writer.name("welcomeMessage")
        welcomeMessageAdapter.toJson(writer, value.welcomeMessage)
        writer.name("createDate")
        longAdapter.toJson(writer, value.createDate)
        writer.name("notice")
        noticeAdapter.toJson(writer, value.notice)
        writer.name("availablePurchase")
        booleanAdapter.toJson(writer, value.availablePurchase)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which is how this adapter shows up in logs and
     * Moshi error messages; 42 is only the builder's initial capacity.
     */
    override fun toString(): String {
        return  buildString(42) {
            append("GeneratedJsonAdapter(").append("DmSubscriptionDetail")
                .append(')')
        }
    }
}
