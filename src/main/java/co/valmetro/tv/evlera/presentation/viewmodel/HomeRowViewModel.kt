/*
 * Holds one home screen's row data and the user's selection, and loads home content on a
 * background dispatcher. initArguments must run before getRowVO or any other read of homeVO,
 * because homeVO is lateinit. The logged-in, not-logged-in and community requests post their
 * results to liveHome. The two refresh variants call the same model methods but post to
 * liveRefreshHome, which keeps refresh results on a separate stream.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.valmetro.tv.evlera.data.datasource.model.HomeModel
import co.valmetro.tv.evlera.data.vo.HomeVO
import co.valmetro.tv.evlera.data.vo.RowVO
import co.valmetro.tv.evlera.data.vo.VideoNoDateVO
import kotlinx.coroutines.launch

class HomeRowViewModel(val homeModel: HomeModel) : BaseViewModel() {

    lateinit var homeVO: HomeVO
    var selectRowIndex: Int = 0
    var selectItem: Any? = null
    var selectNewItem: VideoNoDateVO? = null

    var liveHome: MutableLiveData<HomeVO> = MutableLiveData()
    var liveRefreshHome: MutableLiveData<HomeVO> = MutableLiveData()

    fun initArguments(arguments: Bundle?) {
        // The bundle entry is keyed by HomeVO's simple class name. A null bundle or a missing
        // entry makes the non-null cast throw.
        homeVO = arguments?.getSerializable(HomeVO::class.java.simpleName) as HomeVO
    }

    fun requestRefreshLoginHome() {
        viewModelScope.launch(ioDispatchers) {
            val vo = homeModel.requestLoginHome()
            // postValue is needed because this coroutine runs off the main thread, and setting
            // value there would throw.
            liveRefreshHome.postValue(vo)
        }
    }

    fun requestLoginHome() {
        viewModelScope.launch(ioDispatchers) {
            val vo = homeModel.requestLoginHome()
            liveHome.postValue(vo)
        }
    }

    fun requestNotLoginHome() {
        viewModelScope.launch(ioDispatchers) {
            val vo = homeModel.requestNotLoginHome()
            liveHome.postValue(vo)
        }
    }

    fun requestCommunitiesHome(communityId: Int) {
        viewModelScope.launch(ioDispatchers) {
            val vo = homeModel.requestCommunitiesHome(communityId)
            liveHome.postValue(vo)
        }
    }

    fun requestRefreshCommunitiesHome(communityId: Int) {
        viewModelScope.launch(ioDispatchers) {
            val vo = homeModel.requestCommunitiesHome(communityId)
            liveRefreshHome.postValue(vo)
        }
    }

    fun getRowVO(indexOfRow: Int): RowVO {
        // This throws if indexOfRow is outside rowList's range.
        return homeVO.rowList[indexOfRow]
    }
}
