/*
 * Gathers IabPurchase objects from single purchases, lists or other inventories into one list,
 * keeping their order and any duplicates.
 */
package co.valmetro.evlera.base.model.billing

import java.util.Collections

class IabInventory {
    private val mPurchases = mutableListOf<IabPurchase>()

    fun addInventory(inventory: IabInventory) {
        mPurchases.addAll(inventory.purchases)
    }

    fun addPurchases(purchases: List<IabPurchase>) {
        mPurchases.addAll(purchases)
    }

    fun addPurchase(purchase: IabPurchase) {
        mPurchases.add(purchase)
    }

    /**
     * This is a read-only view of the live list, so later additions show through it.
     */
    val purchases: List<IabPurchase>
        get() = Collections.unmodifiableList(mPurchases)
}
