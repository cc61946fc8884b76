/*
 * Holds the settings screen's state. It loads the community list on the IO dispatcher into
 * liveArtistList and lazily builds a notice pager with pages of 6. It also keeps a per-community
 * notice flow that is reused while the same community id is requested. Scroll positions are kept
 * in plain fields for the view to restore.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData

import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.data.datasource.model.NoticeModel
import co.valmetro.tv.evlera.data.datasource.remote.NoticePagingSource
import co.valmetro.tv.evlera.data.datasource.remote.model.Community
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.presentation.adapter.SettingNoticeListAdapter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SettingViewModel(
    val context: Context,
    private val noticeModel: NoticeModel,
    private val communitiesModel: CommunitiesModel
) : BaseViewModel() {

    val liveArtistList: MutableLiveData<List<Community>> = MutableLiveData()
    /**
     * The pager is built on first access only, and cachedIn keeps its loaded pages for
     * re-collection while viewModelScope is alive.
     */
    val liveNoticeList: LiveData<PagingData<Notice>> by lazy {
        Pager(
            PagingConfig(pageSize = 6)
        ) { NoticePagingSource(noticeModel.noticeRepository) }
            .liveData
            .cachedIn(viewModelScope)
    }

    /**
     * Works with currentResult to decide whether requestNoticesByCommunity can hand back the flow
     * it already built.
     */
    private var savedArtistId = 0
    var savedArtistPosition = 0
    var savedNoticePosition = 0
    var savedSettingPosition = 0

    var currentResult: Flow<PagingData<Notice>>? = null

    val noticesByCommunityLiveData: MutableLiveData<List<Notice>> = MutableLiveData()

    fun requestArtistList() {
        viewModelScope.launch(ioDispatchers) {
            val communitiesAll = communitiesModel.requestCommunitiesAll()
            // postValue is used because this runs off the main thread, where setting value
            // directly would throw.
            liveArtistList.postValue(communitiesAll.communities)
        }
    }

    fun submitNoticeList(adapter: SettingNoticeListAdapter, notices: PagingData<Notice>) {
        viewModelScope.launch(ioDispatchers) {
            adapter.submitData(notices)
        }
    }

    fun requestNoticesByCommunity(communityId: Int): Flow<PagingData<Notice>> {
        val lastResult = currentResult
        // Only the last id is remembered. Calling with 3 twice returns the same flow, switching to
        // 5 builds a new one, and going back to 3 builds yet another.
        if (savedArtistId == communityId && lastResult != null) {
            return lastResult
        }
        savedArtistId = communityId
        val newResult: Flow<PagingData<Notice>> = communitiesModel.requestNoticesByCommunityPaging(communityId)
            .cachedIn(viewModelScope)
        currentResult = newResult
        return newResult

    }

    fun saveArtistPosition(position: Int) {
        savedArtistPosition = position
    }

    fun saveNoticePosition(position: Int) {
        savedNoticePosition = position
    }
}
