/*
 * Converts DmCommunity to and from a JSON object with the keys communityId, communityName,
 * communityAlias, urlPath and logoImage. fromJson accepts the keys in any order and ignores
 * unknown ones. It records in a bit mask which fields it has seen. When all five are present it
 * calls the primary constructor; otherwise it calls a defaults-taking constructor, found by
 * reflection, so missing fields keep their declared defaults. toJson always writes all five keys
 * through the same delegate adapters.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

class DmCommunityJsonAdapter(moshi: Moshi) : JsonAdapter<DmCommunity>() {
    /**
     * The order here fixes the indexes selectName returns, from 0 for communityId to 4 for
     * logoImage, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("communityId", "communityName",
        "communityAlias", "urlPath", "logoImage")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "communityId")

    /**
     * One String adapter serves all four text fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "communityName")

    @Volatile
    private var constructorRef: Constructor<DmCommunity>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("DmCommunity").append(')')
    }

    override fun fromJson(reader: JsonReader): DmCommunity {
        // Starts at 0L rather than null because the reflective constructor's first parameter is a
        // primitive long, and a null placeholder could not be unboxed when the key is absent.
        var communityId: Long? = 0L
        var communityName: String? = null
        var communityAlias: String? = null
        var urlPath: String? = null
        var logoImage: String? = null
        reader.beginObject()
        // All bits set means every field is still missing; each branch below clears its own bit,
        // and a duplicate key simply overwrites the earlier value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key needs both its name and its value skipped to keep the reader
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    communityId = longAdapter.fromJson(reader)
                    // A JSON null is rejected rather than replaced by the default.
                    if (communityId == null) {
                        throw unexpectedNull("communityId", "communityId", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    communityName = stringAdapter.fromJson(reader)
                    if (communityName == null) {
                        throw unexpectedNull("communityName", "communityName", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    communityAlias = stringAdapter.fromJson(reader)
                    if (communityAlias == null) {
                        throw unexpectedNull("communityAlias", "communityAlias", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    urlPath = stringAdapter.fromJson(reader)
                    if (urlPath == null) {
                        throw unexpectedNull("urlPath", "urlPath", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    logoImage = stringAdapter.fromJson(reader)
                    if (logoImage == null) {
                        throw unexpectedNull("logoImage", "logoImage", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with exactly the low five bits cleared, meaning every field was read,
        // so the !! below cannot fail. If only communityId and urlPath arrive, mask0 is
        // 0xfffffff6, and the else branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            return DmCommunity(
                communityId = communityId!!,
                communityName = communityName!!,
                communityAlias = communityAlias!!,
                urlPath = urlPath!!,
                logoImage = logoImage!!
            )
        } else {
            // Its parameters are the five fields, followed by the mask and a marker; set mask bits
            // tell it to use each field's declared default.
            val localConstructor: Constructor<DmCommunity> = this.constructorRef ?:
                DmCommunity::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // With mask0 0xfffffff6, bits 0x2, 0x4 and 0x10 are set, so the null name, alias and
            // logo are ignored and become empty strings.
            return localConstructor.newInstance(
                communityId,
                communityName,
                communityAlias,
                urlPath,
                logoImage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DmCommunity?) {
        // Nullable values need this adapter wrapped with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written in this fixed order, even when its value equals the default.
        writer.name("communityId")
        this.longAdapter.toJson(writer, value.communityId)
        writer.name("communityName")
        this.stringAdapter.toJson(writer, value.communityName)
        writer.name("communityAlias")
        this.stringAdapter.toJson(writer, value.communityAlias)
        writer.name("urlPath")
        this.stringAdapter.toJson(writer, value.urlPath)
        writer.name("logoImage")
        this.stringAdapter.toJson(writer, value.logoImage)
        writer.endObject()
    }
}
