/*
 * Turns JSON objects into Dm values and back using Moshi, with one delegate adapter per field
 * type. fromJson walks the object's keys and matches each one by index against the options table.
 * It reads the value with the matching adapter and clears one bit of a 16-bit presence mask. When
 * every key was seen it calls Dm's constructor directly. Otherwise it calls Dm's synthetic
 * defaults constructor by reflection, caches it on first use, and lets Dm's own default values
 * fill the missing keys. toJson writes all sixteen keys in the same order as the options table.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class DmJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Dm>() {
    /**
     * A key's position in this list is the index that selectName returns. The when branches and
     * mask bits in fromJson must keep the same order, so inserting a key here shifts every later
     * branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profileName", "updateDate",
            "officialImageUrl", "wdmId", "subscriptionCount", "saleStatus", "officialName",
            "isSubscribed", "roomId", "wid", "communityAlias", "communityName", "communityId",
            "profileImageUrl", "createDate", "statusEmoji")

    /**
     * All nine String fields share this adapter for both reading and writing. Moshi is asked for
     * it once, when this adapter is built.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "profileName")

    /**
     * The four non-null Long fields share this adapter: updateDate, subscriptionCount, communityId
     * and createDate.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "updateDate")

    private val saleStatusAdapter: JsonAdapter<SaleStatus> =
            moshi.adapter(SaleStatus::class.java, emptySet(), "saleStatus")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isSubscribed")

    /**
     * It is requested for the boxed Long type so that a JSON null for roomId reads as null instead
     * of failing. roomId is the only field read without an unexpectedNull check.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "roomId")

    @Volatile
    private var constructorRef: Constructor<Dm>? = null

    /**
     * The capacity of 24 is the exact length of GeneratedJsonAdapter(Dm): 21 characters of prefix,
     * 2 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(24) { append("GeneratedJsonAdapter(").append("Dm").append(')') }

    override fun fromJson(reader: JsonReader): Dm {
        var profileName: String? = null
        // Primitive-typed slots start at 0L or false rather than null. When their key is missing,
        // the value is still passed to the reflective constructor, which cannot unbox null into a
        // primitive parameter. The constructor then ignores the value because its mask bit stays
        // set.
        var updateDate: Long? = 0L
        var officialImageUrl: String? = null
        var wdmId: String? = null
        var subscriptionCount: Long? = 0L
        var saleStatus: SaleStatus? = null
        var officialName: String? = null
        var isSubscribed: Boolean? = false
        var roomId: Long? = null
        var wid: String? = null
        var communityAlias: String? = null
        var communityName: String? = null
        var communityId: Long? = 0L
        var profileImageUrl: String? = null
        var createDate: Long? = 0L
        var statusEmoji: String? = null
        // -1 has all bits set, meaning every field still needs its default. Reading key i clears
        // bit i, for i from 0 to 15 in options order.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in the options table are skipped together with their whole
                    // value, so unknown fields do not affect the result.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws the exception built by
                    // Util.unexpectedNull, which names the field and the reader path. A repeated
                    // key simply overwrites the earlier value; its bit is already clear.
                    profileName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("profileName", "profileName", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    updateDate = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("updateDate", "updateDate", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    officialImageUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("officialImageUrl", "officialImageUrl", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    wdmId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("wdmId", "wdmId", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    subscriptionCount = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subscriptionCount", "subscriptionCount", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    saleStatus = saleStatusAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("saleStatus", "saleStatus", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    officialName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("officialName", "officialName", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    isSubscribed = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isSubscribed", "isSubscribed", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    // There is no null check here. A JSON null is stored as null, yet the bit is
                    // still cleared, so an explicit null counts as present and takes precedence
                    // over any default Dm gives roomId.
                    roomId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    wid = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("wid", "wid", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    communityAlias = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("communityAlias", "communityAlias", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    communityName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("communityName", "communityName", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    communityId = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("communityId", "communityId", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    profileImageUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("profileImageUrl", "profileImageUrl", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    createDate = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("createDate", "createDate", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    statusEmoji = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("statusEmoji", "statusEmoji", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
            }
        }
        reader.endObject()
        // -65536 is 0xFFFF0000: all sixteen low bits are cleared, so every key was present. The
        // plain constructor is used, and the !! casts cannot fail because each value was checked
        // when it was read. Example: if only statusEmoji is missing, bit 15 stays set, mask0 is
        // -32768 and the reflective branch runs.
        return if (mask0 == -65536) {
            Dm(
                    profileName =
                    profileName!!,
                    updateDate =
                    updateDate!!,
                    officialImageUrl =
                    officialImageUrl!!,
                    wdmId =
                    wdmId!!,
                    subscriptionCount =
                    subscriptionCount!!,
                    saleStatus = saleStatus!!,
                    officialName = officialName!!,
                    isSubscribed = isSubscribed!!,
                    roomId = roomId,
                    wid = wid!!,
                    communityAlias = communityAlias!!,
                    communityName = communityName!!,
                    communityId = communityId!!,
                    profileImageUrl = profileImageUrl!!,
                    createDate = createDate!!,
                    statusEmoji = statusEmoji!!
            )
        } else {
            // The parameter types must list Dm's constructor parameters in order, followed by the
            // Int mask and the marker class that identify Kotlin's defaults constructor. One Int
            // covers all sixteen parameters. Any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            @Suppress("ReplaceArrayOfWithLiteral")
            val localConstructor: Constructor<Dm> =
                    this.constructorRef ?:
                    Dm::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
                            String::class.java, String::class.java, Long::class.javaPrimitiveType, SaleStatus::class.java,
                            String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java,
                            Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Passing mask0 makes the constructor substitute Dm's defaults for every parameter
            // whose bit is still set. The final null fills the marker argument.
            localConstructor.newInstance(
                    profileName,
                    updateDate,
                    officialImageUrl,
                    wdmId,
                    subscriptionCount,
                    saleStatus,
                    officialName,
                    isSubscribed,
                    roomId,
                    wid,
                    communityAlias,
                    communityName,
                    communityId,
                    profileImageUrl,
                    createDate,
                    statusEmoji,
                    mask0,
                    null
            )
        }
    }

    /**
     * Mirrors fromJson by writing every key in options order with the same delegate adapters. A
     * null roomId is handed to nullableLongAdapter, and whether its key appears in the output
     * depends on the writer's serializeNulls setting. If the key is dropped, reading the output
     * back takes the reflective path.
     */
    override fun toJson(writer: JsonWriter, value_: Dm?) {
        // A null Dm is rejected here rather than written as JSON null. The nullSafe() wrapper
        // handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profileName")
        stringAdapter.toJson(writer, value_.profileName)
        writer.name("updateDate")
        longAdapter.toJson(writer, value_.updateDate)
        writer.name("officialImageUrl")
        stringAdapter.toJson(writer, value_.officialImageUrl)
        writer.name("wdmId")
        stringAdapter.toJson(writer, value_.wdmId)
        writer.name("subscriptionCount")
        longAdapter.toJson(writer, value_.subscriptionCount)
        writer.name("saleStatus")
        saleStatusAdapter.toJson(writer, value_.saleStatus)
        writer.name("officialName")
        stringAdapter.toJson(writer, value_.officialName)
        writer.name("isSubscribed")
        booleanAdapter.toJson(writer, value_.isSubscribed)
        writer.name("roomId")
        nullableLongAdapter.toJson(writer, value_.roomId)
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("communityAlias")
        stringAdapter.toJson(writer, value_.communityAlias)
        writer.name("communityName")
        stringAdapter.toJson(writer, value_.communityName)
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("profileImageUrl")
        stringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("createDate")
        longAdapter.toJson(writer, value_.createDate)
        writer.name("statusEmoji")
        stringAdapter.toJson(writer, value_.statusEmoji)
        writer.endObject()
    }
}
