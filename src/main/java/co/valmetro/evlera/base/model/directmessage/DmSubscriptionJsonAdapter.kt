/*
 * Turns a JSON object into a DmSubscription and back, covering thirteen named properties. fromJson
 * reads each value through one of five member adapters taken from the Moshi instance, and records
 * in a bitmask which names appeared. When every property was seen it calls the primary constructor
 * directly. Otherwise it passes the mask to the Kotlin defaults constructor, which is found by
 * reflection once and kept in constructorRef. toJson writes all thirteen properties in a fixed
 * order through the same adapters.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DmSubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmSubscription>() {
    @Volatile
    private var constructorRef: Constructor<DmSubscription>? = null

    /**
     * selectName returns a name's position in this list, so the order here must match the case
     * numbers in fromJson: "saleStatus" is at position 9, so it goes to case 9 and bit 0x200.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wdmId", "wid",
        "officialImageUrl", "officialName", "profileImageUrl", "profileName", "communityId",
        "communityName", "communityAlias", "saleStatus", "isSubscribed", "roomId", "statusEmoji")
    /**
     * Shared by all nine String properties, each of which rejects a JSON null in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "wdmId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        kotlin.collections.emptySet(), "communityId")
    private val saleStatusAdapter: JsonAdapter<SaleStatus> = moshi.adapter(SaleStatus::class.java,
        kotlin.collections.emptySet(), "saleStatus")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        kotlin.collections.emptySet(), "isSubscribed")
    /**
     * Uses the boxed Long type so a JSON null reads as null; fromJson accepts this adapter's
     * result without a null check, and no other adapter here gets that.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        kotlin.collections.emptySet(), "roomId")

    /**
     * Capacity 36 is the exact length of the result: 21 characters for the prefix and its
     * parenthesis, 14 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DmSubscription").append(')')
    }

    /**
     * Accepts names in any order and skips unknown ones; a repeated name overwrites the earlier
     * value. A JSON null for any property except roomId throws through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): DmSubscription {
        // The two primitive properties start with placeholder values so they can still be passed
        // to the defaults constructor when they are absent from the JSON.
        var communityId: Long = 0L
        var isSubscribed: Boolean = false
        reader.beginObject()
        // Each bit cleared marks a property that was read.
        var mask0 = -1
        var statusEmoji: String? = null
        var wdmId: String? = null
        var wid: String? = null
        var officialImageUrl: String? = null
        var officialName: String? = null
        var profileImageUrl: String? = null
        var profileName: String? = null
        var communityAlias: String? = null
        var saleStatus: SaleStatus? = null
        var communityName: String? = null
        var roomId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    wdmId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wdmId",
                            "wdmId", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid",
                            reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    officialImageUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("officialImageUrl", "officialImageUrl", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    officialName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("officialName", "officialName", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    profileImageUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("profileImageUrl", "profileImageUrl", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    profileName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("profileName", "profileName", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    communityId = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("communityId", "communityId", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    communityName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("communityName", "communityName", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    communityAlias = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("communityAlias", "communityAlias", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    saleStatus = saleStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("saleStatus", "saleStatus", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    isSubscribed = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isSubscribed", "isSubscribed", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    // An explicit null is stored but still clears bit 0x800, so it differs from an
                    // absent roomId, which leaves the bit set for the defaults constructor.
                    roomId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    statusEmoji = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("statusEmoji", "statusEmoji", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName left the unmatched name unread and skipName consumed it; this
                    // call discards its value, whatever its type, so the loop resumes at the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were present: use the primary constructor.
        if (mask0 == 0x1fff.inv()) {
            // 0x1fff has thirteen bits, one per property, so mask0 equals 0x1fff.inv(), which is
            // -8192, only after every case has run. The casts then hold because each value was
            // null-checked as it was read.
            return DmSubscription(
                wdmId = wdmId as String,
                wid = wid as String,
                officialImageUrl = officialImageUrl as String,
                officialName = officialName as String,
                profileImageUrl = profileImageUrl as String,
                profileName = profileName as String,
                communityId = communityId,
                communityName = communityName as String,
                communityAlias = communityAlias as String,
                saleStatus = saleStatus as SaleStatus,
                isSubscribed = isSubscribed,
                roomId = roomId,
                statusEmoji = statusEmoji as String
            )
        }
        // Otherwise let the defaults constructor fill in the missing properties.
        val localConstructor: Constructor<DmSubscription> = this.constructorRef
            ?: DmSubscription::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, String::class.java,
                String::class.java, SaleStatus::class.java, Boolean::class.javaPrimitiveType,
                Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the declared parameter order, then mask0 and a null marker. Example:
        // JSON that lacks only "statusEmoji" leaves bit 0x1000 set, so that parameter is taken
        // from its default.
        return localConstructor.newInstance(wdmId, wid, officialImageUrl, officialName,
            profileImageUrl, profileName, communityId, communityName, communityAlias, saleStatus,
            isSubscribed, roomId, statusEmoji, mask0, null)
    }

    /**
     * Writes every property on each call, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value_: DmSubscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wdmId")
        stringAdapter.toJson(writer, value_.wdmId)
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("officialImageUrl")
        stringAdapter.toJson(writer, value_.officialImageUrl)
        writer.name("officialName")
        stringAdapter.toJson(writer, value_.officialName)
        writer.name("profileImageUrl")
        stringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("profileName")
        stringAdapter.toJson(writer, value_.profileName)
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("communityName")
        stringAdapter.toJson(writer, value_.communityName)
        writer.name("communityAlias")
        stringAdapter.toJson(writer, value_.communityAlias)
        writer.name("saleStatus")
        saleStatusAdapter.toJson(writer, value_.saleStatus)
        writer.name("isSubscribed")
        booleanAdapter.toJson(writer, value_.isSubscribed)
        writer.name("roomId")
        // roomId is the only value here that may be null, so it goes through the nullable Long
        // adapter instead of longAdapter.
        nullableLongAdapter.toJson(writer, value_.roomId)
        writer.name("statusEmoji")
        stringAdapter.toJson(writer, value_.statusEmoji)
        writer.endObject()
    }
}
