/*
 * Converts PurchasedProductExtension to and from a JSON object with twenty fixed keys, handing
 * each value to a type adapter that the constructor fetches once from Moshi. fromJson reads keys
 * in any order and clears one bit of an int mask for each key it sees. It then compares the mask
 * with a constant. If every key except price was read, it calls the constructor directly;
 * otherwise it looks up the Kotlin defaults constructor, caches it in constructorRef, and invokes
 * it with the mask so that unread parameters take their declared defaults. toJson writes all
 * twenty keys in one fixed order.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [PurchasedProductExtension].
 */
class PurchasedProductExtensionJsonAdapter : JsonAdapter<PurchasedProductExtension> {

    /**
     * A key's position in this list is the index selectName returns, so it picks the when branch
     * in fromJson and fixes the mask bit, 1 shl index; reordering the list means renumbering those
     * branches and bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "storeItemId",
        "country",
        "productId",
        "subscription",
        "userId",
        "transactionId",
        "expireAtMs",
        "market",
        "purchaseAtMs",
        "statusUpdateAtMs",
        "refundable",
        "id",
        "status",
        "currency",
        "price",
        "system",
        "point",
        "thumbnailImgPath",
        "displayName",
        "description",
    )

    /**
     * There is one adapter per distinct value type, shared by every field of that type; for
     * example, stringAdapter serves all nine text fields.
     */
    private val stringAdapter: JsonAdapter<String>
    private val booleanAdapter: JsonAdapter<Boolean>
    private val longAdapter: JsonAdapter<Long>
    private val marketAdapter: JsonAdapter<Market>
    private val paymentStatusAdapter: JsonAdapter<PaymentStatus>
    /**
     * This is the only adapter whose null result is kept, because price is the one field read
     * without a null check.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?>
    private val purchasedSystemAdapter: JsonAdapter<PurchasedSystem>

    @Volatile
    private var constructorRef: Constructor<PurchasedProductExtension>? = null

    /**
     * Resolves every adapter once, so a Moshi instance that cannot supply an adapter for Market,
     * PaymentStatus or PurchasedSystem fails here rather than during parsing; the last argument
     * names the property in lookup errors.
     */
    constructor(moshi: Moshi) {
        stringAdapter = moshi.adapter(String::class.java, setOf(), "storeItemId")
        // javaPrimitiveType requests the primitive boolean adapter; the Long fields below use the
        // same lookup style.
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, setOf(), "subscription")
        longAdapter = moshi.adapter(Long::class.javaPrimitiveType, setOf(), "expireAtMs")
        marketAdapter = moshi.adapter(Market::class.java, setOf(), "market")
        paymentStatusAdapter = moshi.adapter(PaymentStatus::class.java, setOf(), "status")
        // javaObjectType requests boxed Float, whose adapter returns null for a JSON null instead
        // of failing.
        nullableFloatAdapter = moshi.adapter(Float::class.javaObjectType, setOf(), "price")
        purchasedSystemAdapter = moshi.adapter(PurchasedSystem::class.java, setOf(), "system")
    }

    /**
     * A fixed label for logs and debugging; it carries no field values.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(PurchasedProductExtension)"
    }

    /**
     * Expects the reader to be positioned at a JSON object and consumes all of it, including the
     * closing brace. A required field holding JSON null throws through Util.unexpectedNull, which
     * builds a JsonDataException naming the field and the reader path. A duplicate key overwrites
     * the earlier value.
     */
    override fun fromJson(reader: JsonReader): PurchasedProductExtension {
        return reader.run {
            beginObject()

            // All 32 bits start set, and each branch below clears the bit for its index, so after
            // the loop any set bit among the low twenty marks a key that never appeared.
            var mask = -1
            var storeItemId: String? = null
            var country: String? = null
            var productId: String? = null
            // Primitive-typed locals start at false or 0 rather than null because the reflective
            // path boxes them into newInstance, where null for a primitive parameter would fail;
            // the value is only a placeholder when the mask bit sends that parameter to its
            // default.
            var subscription: Boolean? = false
            var userId: String? = null
            var transactionId: String? = null
            var expireAtMs: Long? = 0
            var market: Market? = null
            var purchaseAtMs: Long? = 0
            var statusUpdateAtMs: Long? = 0
            var refundable: Boolean? = false
            var id: Long? = 0
            var status: PaymentStatus? = null
            var currency: String? = null
            var price: Float? = null
            var system: PurchasedSystem? = null
            var point: Long? = 0
            var thumbnailImgPath: String? = null
            var displayName: String? = null
            var description: String? = null

            // Loops until the object's closing brace; selectName matches each key against the
            // prepared options and returns -1 for any key not in the list.
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // Each required branch clears its mask bit only after a non-null read, so
                        // a cleared bit guarantees that the matching local is non-null.
                        storeItemId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("storeItemId", "storeItemId", this)
                        mask = mask and 0x1.inv()
                    }
                    1 -> {
                        country = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("country", "country", this)
                        mask = mask and 0x2.inv()
                    }
                    2 -> {
                        productId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("productId", "productId", this)
                        mask = mask and 0x4.inv()
                    }
                    3 -> {
                        subscription = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("subscription", "subscription", this)
                        mask = mask and 0x8.inv()
                    }
                    4 -> {
                        userId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("userId", "userId", this)
                        mask = mask and 0x10.inv()
                    }
                    5 -> {
                        transactionId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("transactionId", "transactionId", this)
                        mask = mask and 0x20.inv()
                    }
                    6 -> {
                        expireAtMs = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("expireAtMs", "expireAtMs", this)
                        mask = mask and 0x40.inv()
                    }
                    7 -> {
                        market = marketAdapter.fromJson(this) ?: throw Util.unexpectedNull("market", "market", this)
                        mask = mask and 0x80.inv()
                    }
                    8 -> {
                        purchaseAtMs = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("purchaseAtMs", "purchaseAtMs", this)
                        mask = mask and 0x100.inv()
                    }
                    9 -> {
                        statusUpdateAtMs = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("statusUpdateAtMs", "statusUpdateAtMs", this)
                        mask = mask and 0x200.inv()
                    }
                    10 -> {
                        refundable = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("refundable", "refundable", this)
                        mask = mask and 0x400.inv()
                    }
                    11 -> {
                        id = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id", this)
                        mask = mask and 0x800.inv()
                    }
                    12 -> {
                        status = paymentStatusAdapter.fromJson(this) ?: throw Util.unexpectedNull("status", "status", this)
                        mask = mask and 0x1000.inv()
                    }
                    13 -> {
                        currency = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("currency", "currency", this)
                        mask = mask and 0x2000.inv()
                    }
                    14 -> {
                        // price accepts JSON null and, unlike every other branch, leaves its mask
                        // bit 0x4000 set.
                        price = nullableFloatAdapter.fromJson(this)
                    }
                    15 -> {
                        system = purchasedSystemAdapter.fromJson(this) ?: throw Util.unexpectedNull("system", "system", this)
                        mask = mask and 0x8000.inv()
                    }
                    16 -> {
                        point = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("point", "point", this)
                        mask = mask and 0x10000.inv()
                    }
                    17 -> {
                        thumbnailImgPath = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("thumbnailImgPath", "thumbnailImgPath", this)
                        mask = mask and 0x20000.inv()
                    }
                    18 -> {
                        displayName = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("displayName", "displayName", this)
                        mask = mask and 0x40000.inv()
                    }
                    19 -> {
                        description = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("description", "description", this)
                        mask = mask and 0x80000.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // skipValue discards the whole value, nested arrays and objects included,
                        // so an unknown key leaves the reader at the next name.
                        skipValue()
                    }
                }
            }

            // Pairs with beginObject, returning the reader to its enclosing context for the
            // caller.
            endObject()

            // 0xfff04000 is the mask with bits 0 to 19 cleared except bit 14, which belongs to
            // price and is never cleared. For example, JSON holding every key but description
            // leaves bit 0x80000 set, giving 0xfff84000, so control takes the reflective branch.
            // With all twenty keys the mask equals the constant, and the !! casts below cannot
            // fail.
            if (mask == 0xfff04000.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                return@run PurchasedProductExtension(
                    storeItemId!!,
                    country!!,
                    productId!!,
                    subscription!!,
                    userId!!,
                    transactionId!!,
                    expireAtMs!!,
                    market!!,
                    purchaseAtMs!!,
                    statusUpdateAtMs!!,
                    refundable!!,
                    id!!,
                    status!!,
                    currency!!,
                    price,
                    system!!,
                    point!!,
                    thumbnailImgPath!!,
                    displayName!!,
                    description!!,
                )

            } else {
                // Reflectively invoke the synthetic defaults constructor
                val localConstructor = constructorRef ?: (PurchasedProductExtension::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Market::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    PaymentStatus::class.java,
                    String::class.java,
                    Float::class.javaObjectType,
                    PurchasedSystem::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it })

                // Arguments follow the constructor's parameter order, then come the mask and a
                // null marker argument; set bits in the mask select which parameters take
                // defaults, and any exception thrown by the constructor arrives wrapped in
                // InvocationTargetException.
                return@run localConstructor.newInstance(
                    storeItemId,
                    country,
                    productId,
                    subscription,
                    userId,
                    transactionId,
                    expireAtMs,
                    market,
                    purchaseAtMs,
                    statusUpdateAtMs,
                    refundable,
                    id,
                    status,
                    currency,
                    price,
                    system,
                    point,
                    thumbnailImgPath,
                    displayName,
                    description,
                    mask,
                    null,
                )
            }
        }
    }

    /**
     * Writes all twenty keys for a non-null value; a null value throws, so callers holding
     * nullable values wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PurchasedProductExtension?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Keys are written in the same order as the options list, though fromJson does not depend
        // on order.
        with(writer) {
            beginObject()

            name("storeItemId")
            stringAdapter.toJson(this, value.storeItemId)
            name("country")
            stringAdapter.toJson(this, value.country)
            name("productId")
            stringAdapter.toJson(this, value.productId)
            name("subscription")
            booleanAdapter.toJson(this, value.subscription)
            name("userId")
            stringAdapter.toJson(this, value.userId)
            name("transactionId")
            stringAdapter.toJson(this, value.transactionId)
            name("expireAtMs")
            longAdapter.toJson(this, value.expireAtMs)
            name("market")
            marketAdapter.toJson(this, value.market)
            name("purchaseAtMs")
            longAdapter.toJson(this, value.purchaseAtMs)
            name("statusUpdateAtMs")
            longAdapter.toJson(this, value.statusUpdateAtMs)
            name("refundable")
            booleanAdapter.toJson(this, value.refundable)
            name("id")
            longAdapter.toJson(this, value.id)
            name("status")
            paymentStatusAdapter.toJson(this, value.status)
            name("currency")
            stringAdapter.toJson(this, value.currency)
            name("price")
            // price may be null; whether the key is then written with null or dropped depends on
            // the writer's serializeNulls setting.
            nullableFloatAdapter.toJson(this, value.price)
            name("system")
            purchasedSystemAdapter.toJson(this, value.system)
            name("point")
            longAdapter.toJson(this, value.point)
            name("thumbnailImgPath")
            stringAdapter.toJson(this, value.thumbnailImgPath)
            name("displayName")
            stringAdapter.toJson(this, value.displayName)
            name("description")
            stringAdapter.toJson(this, value.description)

            // Closes the object opened above; every name call before it has been followed by
            // exactly one value write, which the writer requires.
            endObject()
        }
    }
}
