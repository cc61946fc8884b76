/*
 * Fetches the header list from the injected HeaderModel when getHeaderList is called and posts it
 * to liveHeaderVOList with postValue, so the call may be made from a background thread.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.valmetro.tv.evlera.data.datasource.model.HeaderModel
import co.valmetro.tv.evlera.data.vo.HeaderVO

class HeaderViewModel(
    val headerModel: HeaderModel
) : ViewModel() {

    var liveHeaderVOList: MutableLiveData<List<HeaderVO>> = MutableLiveData()

    fun getHeaderList() {
        val headerList = headerModel.getHeaderList()
        liveHeaderVOList.postValue(headerList)
    }
}
