/*
 * Room entity for billing rows, keyed on product type, item id and product id together, so the
 * same item under another product type or product id is a separate row.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The defaultValue entries set the SQL column defaults to 0 or empty text; pointId and
 * purchaseOriginalJson may be null.
 */
@Entity(
    tableName = "Billing",
    primaryKeys = [
        "productType",
        "itemId",
        "productId"
    ]
)
@Keep
data class BillingModel(
    @ColumnInfo
    val productType: String,
    @ColumnInfo
    val itemId: String,
    @ColumnInfo
    val productId: String,
    @ColumnInfo
    val purchaseOriginalJson: String?,
    @ColumnInfo(defaultValue = "0")
    val priceAmountMicros: Long,
    @ColumnInfo(defaultValue = "")
    val priceCurrencyCode: String,
    @ColumnInfo
    val pointId: Long?,
    @ColumnInfo(defaultValue = "0")
    val retryAttempts: Int
)
