/*
 * Builds the purchase list by fetching one-time purchase history and subscription history from
 * PaymentRepository at the same time, then turning each into a section headed by a title row. The
 * two pass-through request methods feed requestPurchaseList, which awaits both before building any
 * rows. A section with no purchased items is dropped, so the result may be empty; otherwise own
 * items come before subscription items.
 */
package co.valmetro.tv.evlera.data.datasource.model

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.model.PurchasedItems
import co.valmetro.tv.evlera.data.datasource.remote.repository.PaymentRepository
import co.valmetro.tv.evlera.data.vo.PurchaseState
import co.valmetro.tv.evlera.data.vo.PurchaseType
import co.valmetro.tv.evlera.data.vo.PurchaseVO
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class PaymentModel (
    val context: Context,
    private val paymentRepository: PaymentRepository
) {
    /**
     * Title rows carry id 0 and no purchased item, so their type and STATE_TITLE are what set them
     * apart from item rows.
     */
    private fun getOwnItemTitle(): PurchaseVO {
        return PurchaseVO(0, PurchaseType.TYPE_OWN, null, PurchaseState.STATE_TITLE)
    }

    private fun getSubscribeItemTitle(): PurchaseVO {
        return PurchaseVO(0, PurchaseType.TYPE_SUBSCRIBE, null, PurchaseState.STATE_TITLE)
    }

    suspend fun requestPaymentHistory(): PurchasedItems {
        return paymentRepository.requestPaymentHistory()
    }

    suspend fun requestPaymentSubscribeHistory(): PurchasedItems {
        return paymentRepository.requestPaymentSubscribeHistory()
    }

    suspend fun requestPurchaseList(): List<PurchaseVO> = coroutineScope {
        val resultList = mutableListOf<PurchaseVO>()
        // Both requests start before either is awaited, so they run concurrently; if either
        // throws, coroutineScope cancels the other and the exception leaves requestPurchaseList.
        val requestOwnItems = async { requestPaymentHistory() }
        val requestSubscribeItems = async { requestPaymentSubscribeHistory() }
        val purchasedOwnItems = requestOwnItems.await()
        val purchasedSubscribeItems = requestSubscribeItems.await()


        val ownItems = mutableListOf<PurchaseVO>().apply {
            add(getOwnItemTitle())
            purchasedOwnItems.purchasedItems?.forEach {
                // Each purchased item must have a non-null id, since a null id throws here and
                // aborts the whole list.
                add(PurchaseVO(it.id!!, type = PurchaseType.TYPE_OWN, purchasedItem = it))
            }
        }

        val subscribeItems = mutableListOf<PurchaseVO>().apply {
            add(getSubscribeItemTitle())
            purchasedSubscribeItems.purchasedItems?.forEach {
                add(PurchaseVO(it.id!!, type = PurchaseType.TYPE_SUBSCRIBE, purchasedItem = it))
            }
        }


        // A list holding only its title row is left out
        if (ownItems.size != 1) resultList.addAll(ownItems)
        // With two own items and no subscriptions, the result is [own title, item, item].
        if (subscribeItems.size != 1) resultList.addAll(subscribeItems)

        resultList
    }

}
