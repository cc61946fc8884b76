/*
 * Converts ProductExtension to and from a JSON object with 17 keys, using Moshi adapters for each
 * field type. fromJson reads keys in any order and records in a bit mask which fields were seen.
 * It builds the object directly when every field is present. Otherwise it calls the Kotlin
 * defaults constructor through reflection, passing that mask so that missing fields take their
 * declared defaults. toJson writes all 17 keys in a fixed order. The reflected constructor is
 * looked up once and cached in constructorRef for later calls.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ProductExtensionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ProductExtension>() {
    /**
     * The position of each name here is the index that selectName returns, and that index picks
     * the branch in fromJson and the bit in flags. Reordering or inserting names without
     * renumbering those branches and masks would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "communityId",
            "title", "type", "thumbnailImgPath", "genre", "yearOfCreation", "status",
            "saleStartAtMs", "saleEndAtMs", "options", "precautionInfo", "additionalInfo",
            "purchaseButtonInfo", "displayName", "description", "genreName")

    /**
     * One Long adapter serves id, communityId, saleStartAtMs and saleEndAtMs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")

    /**
     * Shared by every String field: title, thumbnailImgPath, genre, yearOfCreation, displayName,
     * description and genreName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val productExtensionTypeAdapter: JsonAdapter<ProductExtensionType> = moshi.adapter(ProductExtensionType::class.java, emptySet(), "type")

    private val productStatusAdapter: JsonAdapter<ProductStatus> = moshi.adapter(ProductStatus::class.java, emptySet(), "status")

    private val listOfProductExtensionOptionAdapter: JsonAdapter<List<ProductExtensionOption>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductExtensionOption::class.java), emptySet(), "options")

    /**
     * Reused for both precautionInfo and additionalInfo, since they share the element type.
     */
    private val listOfProductAdditionalInfoAdapter: JsonAdapter<List<ProductAdditionalInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ProductAdditionalInfo::class.java), emptySet(), "precautionInfo")

    /**
     * The only field whose null is accepted, so its adapter is typed nullable.
     */
    private val nullablePurchaseButtonInfoAdapter: JsonAdapter<PurchaseButtonInfo?> = moshi.adapter(PurchaseButtonInfo::class.java, emptySet(), "purchaseButtonInfo")

    @Volatile
    private var constructorRef: Constructor<ProductExtension>? = null

    /**
     * The capacity 38 equals the length of the appended text.
     */
    override fun toString(): String =
            StringBuilder(38).run {
                append("GeneratedJsonAdapter(ProductExtension)")
                toString()
            }

    /**
     * Fields arrive in any order and are buffered in locals. Unknown keys are skipped, and a JSON
     * null for any field except purchaseButtonInfo throws a JsonDataException naming the field and
     * reader path.
     */
    override fun fromJson(reader: JsonReader): ProductExtension? {
        // Long locals start at 0 rather than null because they fill primitive long slots in the
        // reflective call, where null cannot be passed. When a field is absent, its mask bit makes
        // the constructor ignore this 0 and use the declared default.
        var id: Long? = 0
        var communityId: Long? = 0
        var title: String? = null
        var type: ProductExtensionType? = null
        var thumbnailImgPath: String? = null
        var genre: String? = null
        var yearOfCreation: String? = null
        var status: ProductStatus? = null
        var saleStartAtMs: Long? = 0
        var saleEndAtMs: Long? = 0
        var options: List<ProductExtensionOption>? = null
        var precautionInfo: List<ProductAdditionalInfo>? = null
        var additionalInfo: List<ProductAdditionalInfo>? = null
        var purchaseButtonInfo: PurchaseButtonInfo? = null
        var displayName: String? = null
        var description: String? = null
        var genreName: String? = null
        // Starts with all 32 bits set (-1). Reading field n clears bit n, so after parsing, each
        // set bit in positions 0 to 16 marks a missing field.
        var flags = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and the branch for -1 discards both
            // the name and its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    // 0xfffffffe has only bit 0 clear, so this clears the id bit. Branch n clears
                    // bit n in the same way, up to 0xfffeffff for bit 16.
                    flags = flags and 0xfffffffe.toInt()
                }
                1 -> {
                    communityId =
                            longAdapter.fromJson(reader) ?: throw unexpectedNull("communityId", "communityId", reader)
                    flags = flags and 0xfffffffd.toInt()
                }
                2 -> {
                    title =
                            stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                    flags = flags and 0xfffffffb.toInt()
                }
                3 -> {
                    type =
                            productExtensionTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                    flags = flags and 0xfffffff7.toInt()
                }
                4 -> {
                    thumbnailImgPath =
                            stringAdapter.fromJson(reader) ?: throw unexpectedNull("thumbnailImgPath", "thumbnailImgPath", reader)
                    flags = flags and 0xffffffef.toInt()
                }
                5 -> {
                    genre =
                            stringAdapter.fromJson(reader) ?: throw unexpectedNull("genre", "genre", reader)
                    flags = flags and 0xffffffdf.toInt()
                }
                6 -> {
                    yearOfCreation =
                            stringAdapter.fromJson(reader) ?: throw unexpectedNull("yearOfCreation", "yearOfCreation", reader)
                    flags = flags and 0xffffffbf.toInt()
                }
                7 -> {
                    status =
                            productStatusAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                    flags = flags and 0xffffff7f.toInt()
                }
                8 -> {
                    saleStartAtMs =
                            longAdapter.fromJson(reader) ?: throw unexpectedNull("saleStartAtMs", "saleStartAtMs", reader)
                    flags = flags and 0xfffffeff.toInt()
                }
                9 -> {
                    saleEndAtMs =
                            longAdapter.fromJson(reader) ?: throw unexpectedNull("saleEndAtMs", "saleEndAtMs", reader)
                    flags = flags and 0xfffffdff.toInt()
                }
                10 -> {
                    options = listOfProductExtensionOptionAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options", reader)
                    flags = flags and 0xfffffbff.toInt()
                }
                11 -> {
                    precautionInfo = listOfProductAdditionalInfoAdapter.fromJson(reader) ?: throw unexpectedNull("precautionInfo", "precautionInfo", reader)
                    flags = flags and 0xfffff7ff.toInt()
                }
                12 -> {
                    additionalInfo = listOfProductAdditionalInfoAdapter.fromJson(reader) ?: throw unexpectedNull("additionalInfo", "additionalInfo", reader)
                    flags = flags and 0xffffefff.toInt()
                }
                13 -> {
                    // An explicit JSON null is stored and still clears bit 13. That null then
                    // overrides any default, unlike an absent key.
                    purchaseButtonInfo = nullablePurchaseButtonInfoAdapter.fromJson(reader)
                    flags = flags and 0xffffdfff.toInt()
                }
                14 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("displayName", "displayName", reader)
                    flags = flags and 0xffffbfff.toInt()
                }
                15 -> {
                    description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description", "description", reader)
                    flags = flags and 0xffff7fff.toInt()
                }
                16 -> {
                    genreName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("genreName", "genreName", reader)
                    flags = flags and 0xfffeffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffe0000 is -1 with bits 0 to 16 cleared, so all 17 keys were read. Extra keys do not
        // affect this check. Duplicate keys overwrite the earlier value and leave the mask
        // unchanged.
        if (flags == 0xfffe0000.toInt()) {
            // All parameters are present, invoke the constructor directly.
            return ProductExtension(
                    id!!,
                    communityId!!,
                    title!!,
                    type!!,
                    thumbnailImgPath!!,
                    genre!!,
                    yearOfCreation!!,
                    status!!,
                    saleStartAtMs!!,
                    saleEndAtMs!!,
                    options!!,
                    precautionInfo!!,
                    additionalInfo!!,
                    purchaseButtonInfo,
                    displayName!!,
                    description!!,
                    genreName!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProductExtension> = this.constructorRef
                    ?: ProductExtension::class.java.getDeclaredConstructor(Long::class.java,
                            Long::class.java, String::class.java, ProductExtensionType::class.java, String::class.java, String::class.java, String::class.java, ProductStatus::class.java, Long::class.java, Long::class.java, List::class.java, List::class.java, List::class.java, PurchaseButtonInfo::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The last two arguments are the mask and the marker slot of the defaults constructor.
            // For example, if only purchaseButtonInfo is missing, flags is 0xfffe2000, so bit 13
            // is set and that parameter takes its default. Non-null parameters left null here
            // while their bit is clear cannot happen, because a cleared bit means the value was
            // read and checked.
            return localConstructor.newInstance(
                    id,
                    communityId,
                    title,
                    type,
                    thumbnailImgPath,
                    genre,
                    yearOfCreation,
                    status,
                    saleStartAtMs,
                    saleEndAtMs,
                    options,
                    precautionInfo,
                    additionalInfo,
                    purchaseButtonInfo,
                    displayName,
                    description,
                    genreName,
                    flags,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writes every key unconditionally, in the same order as options, so the output always carries
     * all 17 names.
     */
    override fun toJson(writer: JsonWriter, value_: ProductExtension?) {
        // A null value cannot be written as an object here. Wrapping the adapter with nullSafe is
        // the way to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("communityId")
        longAdapter.toJson(writer, value_.communityId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        productExtensionTypeAdapter.toJson(writer, value_.type)
        writer.name("thumbnailImgPath")
        stringAdapter.toJson(writer, value_.thumbnailImgPath)
        writer.name("genre")
        stringAdapter.toJson(writer, value_.genre)
        writer.name("yearOfCreation")
        stringAdapter.toJson(writer, value_.yearOfCreation)
        writer.name("status")
        productStatusAdapter.toJson(writer, value_.status)
        writer.name("saleStartAtMs")
        longAdapter.toJson(writer, value_.saleStartAtMs)
        writer.name("saleEndAtMs")
        longAdapter.toJson(writer, value_.saleEndAtMs)
        writer.name("options")
        listOfProductExtensionOptionAdapter.toJson(writer, value_.options)
        writer.name("precautionInfo")
        listOfProductAdditionalInfoAdapter.toJson(writer, value_.precautionInfo)
        writer.name("additionalInfo")
        listOfProductAdditionalInfoAdapter.toJson(writer, value_.additionalInfo)
        writer.name("purchaseButtonInfo")
        // The nullable adapter can write null for this field, unlike the others, which are
        // non-null by type.
        nullablePurchaseButtonInfoAdapter.toJson(writer, value_.purchaseButtonInfo)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("genreName")
        stringAdapter.toJson(writer, value_.genreName)
        writer.endObject()
    }
}
