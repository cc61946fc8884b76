/*
 * Wraps the billing DAO from WRoomDatabase and passes each product-type, item-id and product-id
 * key straight through for lookups, saves, retry-count updates and deletes. No state is kept here,
 * and every call runs on the caller's thread without suspending.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.BillingModel
import app.database.dao.BillingDao
import javax.inject.Inject

class BillingDBHelper @Inject constructor(private val db: WRoomDatabase) {
    /**
     * The DAO is fetched from db through this getter on each use instead of being held in a field.
     */
    private val billingDao: BillingDao
        get() = db.billingDao()

    fun insert(productType: String, itemId: String, productId: String) {
        billingDao.deleteByKey(productType, itemId, productId)
    }

    fun exists(productType: String, itemId: String, productId: String): Boolean {
        return billingDao.existsByKey(productType, itemId, productId)
    }

    /**
     * The return type is non-null, so the DAO's result is handed back as a BillingModel with no
     * null case offered to callers.
     */
    fun getBilling(productType: String, itemId: String, productId: String): BillingModel {
        return billingDao.findByKey(productType, itemId, productId)
    }

    fun getBillingsByType(productType: String): List<BillingModel> {
        return billingDao.findByProductType(productType)
    }

    fun save(billingModel: BillingModel) {
        billingDao.insert(billingModel)
    }

    /**
     * Sends the new retry count for the row matched by the three-part key.
     */
    fun update(productType: String, itemId: String, productId: String, retryAttempts: Int) {
        billingDao.updateRetryAttempts(productType, itemId, productId, retryAttempts)
    }

    fun deleteAll() {
        billingDao.deleteAll()
    }

    val all: List<BillingModel>
        get() = billingDao.all
}
