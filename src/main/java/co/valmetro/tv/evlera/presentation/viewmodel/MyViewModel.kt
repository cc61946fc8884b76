/*
 * Loads a purchase list from PaymentModel and a community list from CommunitiesModel, and exposes
 * each as LiveData. Each request runs in its own coroutine in viewModelScope, so it is cancelled
 * when the ViewModel is cleared.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.data.datasource.model.PaymentModel
import co.valmetro.tv.evlera.data.datasource.remote.model.Community
import co.valmetro.tv.evlera.data.vo.PurchaseVO

import kotlinx.coroutines.launch

class MyViewModel constructor(
    val context: Context,
    private val paymentModel: PaymentModel,
    private val communitiesModel: CommunitiesModel
) : BaseViewModel() {
    /**
     * Positions kept in the ViewModel survive configuration changes; the purchased one starts at
     * 1, the others at 0.
     */
    var savedMyPosition: Int = 0
    var savedMyPurchasedPosition: Int = 1
    var savedMyweversePosition: Int = 0

    var livePurchaseList: MutableLiveData<List<PurchaseVO>> = MutableLiveData()
    var liveEvleraList: MutableLiveData<List<Community>> = MutableLiveData()

    fun requestAllList() {
        viewModelScope.launch(ioDispatchers) {
            val purchaseList = paymentModel.requestPurchaseList()
            // postValue may be called from any thread; observers receive the latest value on the
            // main thread.
            livePurchaseList.postValue(purchaseList)
        }
    }

    fun requestMyEvleraList() {
        viewModelScope.launch(ioDispatchers) {
            val myEvleraList = communitiesModel.requestCommunitiesMy()
            liveEvleraList.postValue(myEvleraList.communities)
        }
    }
}
