/*
 * Holds the state behind a paged vlog viewer: the ordered content list, a cache of loaded play
 * details per content id, and paging and loading flags, all changed on the main thread and
 * published to the UI through LiveData. fetchPlayList fills the list in pages before or after the
 * current one, and fetchPlayInfo moves the selection, rebuilds a preload queue around it and asks
 * for more pages at either end. Detail loads run on Dispatchers.IO and return to Main, where each
 * finished load pulls the next item from the queue. initViewerDataFetcher must run before any
 * fetch because the fetcher is lateinit. Statistics and play-count calls go through RxJava and are
 * held in a CompositeDisposable that is disposed in onCleared.
 */
package com.navercorp.vlogviewer

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.vlogcommon.data.VlogUserInfo
import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogviewer.config.VlogPlayListPageOrder
import com.navercorp.vlogviewer.config.VlogViewerDataFetcher
import com.navercorp.vlogviewer.model.VlogCommonPlayStatisticsRequestSet
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.statistics.commom.VlogCommonStatisticsPref
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class VlogPagerViewerViewModel : ViewModel() {

    companion object {
        /**
         * refreshPlayInfo checks this with a post-increment, so with 1 the first call (count 0)
         * retries and the second call (count 1) shows the error layout until
         * refreshPlayInfoRetryCount resets the count.
         */
        private const val PLAYINFO_RETRY_MAX_COUNT = 1
    }

    private var isUserInfoLoading: Boolean = false
    private var playInfoRetryCount: Int = 0
    private lateinit var viewerDataFetcher: VlogViewerDataFetcher

    /**
     * Keyed by consumerContentId; an entry means the item needs no further load, and entries are
     * removed only by removeVlogAt.
     */
    private val vlogCacheData = HashMap<String, Pair<VlogDataModel, VlogSource>>()
    private val mutableVlogContentList = mutableListOf<VlogConsumerContent>()
    val vlogContentList: List<VlogConsumerContent> get() = mutableVlogContentList

    private val _updatePlayListItems = MutableLiveData<Pair<VlogPlayListPageOrder, Int>>()
    val updatePlayListItems: LiveData<Pair<VlogPlayListPageOrder, Int>> = _updatePlayListItems

    private val _playInfos = MutableLiveData<Pair<VlogDataModel, VlogSource>>()
    val playInfos: LiveData<Pair<VlogDataModel, VlogSource>> = _playInfos

    private val _vlogViewInfoUpdate = MutableLiveData<Pair<VlogDataModel?, VlogConsumerContent>>()
    val vlogViewInfoUpdate: LiveData<Pair<VlogDataModel?, VlogConsumerContent>> = _vlogViewInfoUpdate

    private val _vlogUserInfo = MutableLiveData<VlogUserInfo>()
    val vlogUserInfo: LiveData<VlogUserInfo> = _vlogUserInfo

    /**
     * PREV and AFTER start as INIT; the INIT order has no entry, so its lookup is null and passes
     * the guard in fetchPlayList.
     */
    private val loadMoreState = hashMapOf<VlogPlayListPageOrder, VlogPageLoadingState>()
    /**
     * Ids whose detail fetch is in flight; used both to limit parallel loads and to keep an id
     * from being queued twice.
     */
    private val loadingVlog = hashSetOf<String>()
    private val preloadQueue: Queue<VlogConsumerContent> = LinkedList()

    /**
     * -1 means no selection; fetchPlayInfo ignores a call for the index already selected.
     */
    var currentVlogIndex = -1
    /**
     * Serializes fetcher.fetchPlayList calls, so a PREV and an AFTER request never query the
     * fetcher at the same time.
     */
    private val playListLoadLock = Mutex()
    private val disposables = CompositeDisposable()
    val errorException: MutableLiveData<Throwable> = MutableLiveData()
    var showErrorLayout: MutableLiveData<Boolean> = MutableLiveData()

    init {
        loadMoreState[VlogPlayListPageOrder.PREV] = VlogPageLoadingState.INIT
        loadMoreState[VlogPlayListPageOrder.AFTER] = VlogPageLoadingState.INIT
    }

    private fun handleOnItemError(e: Throwable) {
        (e as? VlogException)?.let {
            errorException.postValue(it)
        } ?: run {
            showErrorLayout.postValue(true)
        }
    }

    private fun handleOnListError(e: Throwable) {
        // Unlike item errors, list errors always reach errorException, with a non-VlogException
        // wrapped as a network-off alert.
        val exception = (e as? VlogException) ?: VlogNetworkOffException(
            VlogErrorNotiType.ALERT,
            R.string.vlogcommon_network_error
        )
        errorException.postValue(exception)
    }

    private fun loadMorePlayListIfNeeded(index: Int) {
        // With 10 items, index 0 requests the PREV page and index 9 the AFTER page; with a single
        // item, index 0 requests both.
        if (index == 0) {
            fetchPlayList(VlogPlayListPageOrder.PREV)
        }

        if (index == (vlogContentList.size - 1)) {
            fetchPlayList(VlogPlayListPageOrder.AFTER)
        }
    }

    private fun loadPlayInfo(content: VlogConsumerContent) {
        // Marked before launching so addLoadCandidateIfNeed and loadPlayInfo() skip this id while
        // its fetch runs.
        loadingVlog.add(content.consumerContentId)
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, ex ->
            viewModelScope.launch {
                loadingVlog.remove(content.consumerContentId)

                if (currentVlogContent?.consumerContentId == content.consumerContentId) {
                    handleOnItemError(ex)
                }
                loadPlayInfo()
            }
        }) {
            // The fetcher may return updated content, and its id is the one used for the cache key
            // and the current-item check.
            val (updatedContent, dataModel, vlogSource) = viewerDataFetcher.fetchPlayDetail(content)
            withContext(Dispatchers.Main) {
                loadingVlog.remove(updatedContent.consumerContentId)
                vlogCacheData[updatedContent.consumerContentId] = dataModel to vlogSource
                if (currentVlogContent?.consumerContentId == updatedContent.consumerContentId) {
                    // Only the selected item is published; preloaded neighbours stay in the cache
                    // until fetchPlayInfo selects them.
                    _playInfos.value =
                        vlogCacheData[updatedContent.consumerContentId]
                }

                // Each finished load starts the next queued one, which is how the queue drains.
                loadPlayInfo()
            }
        }
    }

    private fun makePreloadQueue(index: Int) {
        // Queue order is the current item, then +1, -1, +2, -2; for index 5 in a list of 10 that
        // is 5, 6, 4, 7, 3, with cached or loading ids skipped.
        preloadQueue.clear()

        addLoadCandidateIfNeed(vlogContentList[index])

        (1..2).forEach { c ->
            val nextIndex = index + c
            val prevIndex = index - c

            if (nextIndex < vlogContentList.size) {
                addLoadCandidateIfNeed(vlogContentList[nextIndex])
            }

            if (prevIndex >= 0) {
                addLoadCandidateIfNeed(vlogContentList[prevIndex])
            }
        }
    }

    private fun addLoadCandidateIfNeed(content: VlogConsumerContent) {
        if (!vlogCacheData.containsKey(content.consumerContentId)
            && !loadingVlog.contains(content.consumerContentId)
        ) {
            preloadQueue.add(content)
        }
    }

    private fun updateVlogConsumerContent(consumerContent: VlogConsumerContent) {
        // Replaces the entry with the same id in place, keeping its position; the backing list is
        // refilled, so vlogContentList reflects the change.
        val newList = vlogContentList.map {
            if (it.consumerContentId == consumerContent.consumerContentId) {
                consumerContent
            } else {
                it
            }
        }
        mutableVlogContentList.clear()
        mutableVlogContentList.addAll(newList)
    }

    // Starts the next queued load while at most two loads are in flight.
    private fun loadPlayInfo() {
        if (loadingVlog.size > 2) {
            return
        }

        // An entry cached or started since the queue was built is skipped by recursing to the next
        // one instead of ending the chain.
        val next = preloadQueue.poll() ?: return
        if (vlogCacheData.containsKey(next.consumerContentId)
            || loadingVlog.contains(next.consumerContentId)
        ) {
            loadPlayInfo()
        } else {
            loadPlayInfo(next)
        }
    }

    /**
     * Only the first two dot-separated parts count: "2.1" against "2.0" gives true, "10.0" against
     * "9.5" gives true by numeric compare, "2.0.5" against "2.0.1" gives false, and a value with
     * fewer than two parts gives false.
     */
    internal fun checkNeedAppUpdateWarning(remoteVersion: String?, supportVersion: String): Boolean {
        return when {
            remoteVersion == null || remoteVersion.isEmpty() || supportVersion.isEmpty() -> false
            else -> {
                val remoteVersionParts = remoteVersion.split(".")
                val versionParts = supportVersion.split(".")
                when {
                    remoteVersionParts.size < 2 || versionParts.size < 2 -> false
                    compareVersionPart(remoteVersionParts[0], versionParts[0]) > 0 -> true
                    remoteVersionParts[0] == versionParts[0] &&
                            compareVersionPart(remoteVersionParts[1], versionParts[1]) > 0 -> true
                    else -> false
                }
            }
        }
    }

    // Compares numeric version parts by value, others as text.
    private fun compareVersionPart(left: String, right: String): Int {
        val leftNumber = left.toIntOrNull()
        val rightNumber = right.toIntOrNull()
        return if (leftNumber != null && rightNumber != null) {
            leftNumber.compareTo(rightNumber)
        } else {
            // Mixed or non-numeric parts fall back to string order, where "9" sorts after "10".
            left.compareTo(right)
        }
    }

    fun fetchPlayInfo(index: Int) {
        val currentContent = vlogContentList.getOrNull(index)
        // Reselecting the same index does nothing, so the queue is not rebuilt on repeated
        // callbacks.
        if (currentVlogIndex != index && currentContent != null) {
            currentVlogIndex = index

            makePreloadQueue(index)
            loadMorePlayListIfNeeded(index)

            // A cached item is shown at once; otherwise playInfos is emitted later when
            // loadPlayInfo(content) finishes while this item is still current.
            if (vlogCacheData.containsKey(currentContent.consumerContentId)) {
                _playInfos.value = vlogCacheData[currentContent.consumerContentId]
            }

            loadPlayInfo()
        }
    }

    fun fetchPlayList(pageOrder: VlogPlayListPageOrder = VlogPlayListPageOrder.INIT) {
        // ENDED stops all further requests for that order; a failed request resets to INIT so it
        // can be tried again.
        if (loadMoreState[pageOrder] == VlogPageLoadingState.LOADING
            || loadMoreState[pageOrder] == VlogPageLoadingState.ENDED
        ) {
            return
        }

        loadMoreState[pageOrder] = VlogPageLoadingState.LOADING
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            viewModelScope.launch { loadMoreState[pageOrder] = VlogPageLoadingState.INIT }
            playListLoadLock.unlock()

            if (pageOrder == VlogPlayListPageOrder.INIT) {
                e.printStackTrace()
                handleOnListError(e)
            }
        }) {
            playListLoadLock.lock()
            val result = viewerDataFetcher.fetchPlayList(pageOrder)
            withContext(Dispatchers.Main) {
                // The lock is released before the list is changed on the main thread.
                playListLoadLock.unlock()
                // An empty page marks that direction as finished for the life of this ViewModel.
                if (result.isEmpty()) {
                    loadMoreState[pageOrder] = VlogPageLoadingState.ENDED
                } else {
                    loadMoreState[pageOrder] = VlogPageLoadingState.COMPLETE
                    if (pageOrder == VlogPlayListPageOrder.PREV) {
                        // PREV pages are prepended; observers get the order and item count to know
                        // where rows were added.
                        mutableVlogContentList.addAll(0, result)
                    } else {
                        mutableVlogContentList.addAll(result)
                    }
                    _updatePlayListItems.value = pageOrder to result.size
                }
            }
        }
    }

    fun fetchUserInfo(force: Boolean = false) {
        // Loads only when no user info is held yet or the caller forces it, and drops calls while
        // a load is running.
        if (vlogUserInfo.value == null || force) {
            if (isUserInfoLoading) {
                return
            }

            isUserInfoLoading = true
            viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                e.printStackTrace()
                // On failure the flag is cleared on the main scope so a later call can retry;
                // vlogUserInfo keeps its old value.
                viewModelScope.launch { isUserInfoLoading = false }
            }) {
                val userInfo = VlogViewer.appConfig.getUserInfo()

                withContext(Dispatchers.Main) {
                    isUserInfoLoading = false
                    _vlogUserInfo.value = userInfo
                }
            }
        }
    }

    fun flushPrevCommonStatisticData(context: Context) {
        // Logs not belonging to the current id are dropped first, then play-count and play-time
        // requests are gathered.
        if (!VlogViewer.statisticsConfig.useStatistic) return

        val statisticsPref = VlogCommonStatisticsPref(context)
        val myId = VlogViewer.apiConfig.naverIdNo
        statisticsPref.removeLogIfNotMine(myId)

        val requestDataList = mutableListOf<VlogCommonPlayStatisticsRequestSet>()
        requestDataList.addAll(statisticsPref.playCntRequestData)
        requestDataList.addAll(statisticsPref.playTimeRequestData)

        val keys = mutableListOf<String>()
        requestDataList.forEach { keys.addAll(it.keyList) }
        // Keys are removed from storage before sending, so a failed send is only logged and the
        // record is not kept.
        statisticsPref.removeLogByKey(keys)

        for (it in requestDataList) {
            // Each request is its own subscription, held in disposables and cancelled by
            // onCleared.
            disposables.add(
                VlogViewerNetworkFactory.commonStatisticsApi
                    .postCommonStatistics(it.request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Log.d("VlogCommonStatistics", "send OK $it")
                    }, {
                        it.printStackTrace()
                        Log.d("VlogCommonStatistics", "send failed")
                    })
            )
        }
    }

    fun initViewerDataFetcher(fetcher: VlogViewerDataFetcher) {
        // Must run before any fetch method, since the fetcher is lateinit; it also starts the
        // first user-info load.
        this.viewerDataFetcher = fetcher

        fetchUserInfo()
    }

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }

    fun refreshPlayInfo() {
        // The count rises even when there is no current item below, so such a call still uses up
        // the retry.
        if (playInfoRetryCount++ >= PLAYINFO_RETRY_MAX_COUNT) {
            showErrorLayout.postValue(true)
            return
        }

        currentVlogContent?.let { item ->
            viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, ex ->
                viewModelScope.launch {
                    loadingVlog.remove(item.consumerContentId)
                    if (currentVlogContent?.consumerContentId == item.consumerContentId) {
                        handleOnItemError(ex)
                    }
                }
            }) {
                val result = viewerDataFetcher.refreshPlayInfo(item)
                withContext(Dispatchers.Main) {
                    // Replaces play infos on the cached source in place, so the item needs a cache
                    // entry from an earlier load.
                    vlogCacheData[item.consumerContentId]!!.second.playInfos = result

                    if (currentVlogContent?.consumerContentId == item.consumerContentId) {
                        _playInfos.value =
                            vlogCacheData[item.consumerContentId]
                    }
                    loadPlayInfo()
                }
            }
        }
    }

    fun reloadCurrentPageVlog() {
        val item = currentVlogContent ?: return
        // Refetches the current item regardless of the cache, marking it loading so the preload
        // queue leaves it alone.
        loadingVlog.add(item.consumerContentId)
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, ex ->
            viewModelScope.launch {
                loadingVlog.remove(item.consumerContentId)
                handleOnItemError(ex)
            }
        }) {
            val (updatedContent, dataModel, vlogSource) = viewerDataFetcher.fetchPlayDetail(item)

            withContext(Dispatchers.Main) {
                // Updates both the list entry and the cache; unlike the preload path, it does not
                // continue the queue afterward.
                updateVlogConsumerContent(updatedContent)
                vlogCacheData[item.consumerContentId] = dataModel to vlogSource

                loadingVlog.remove(item.consumerContentId)
                if (item.consumerContentId == updatedContent.consumerContentId
                    && currentVlogContent?.consumerContentId == item.consumerContentId
                ) {
                    _playInfos.value =
                        vlogCacheData[updatedContent.consumerContentId]
                }
            }
        }
    }

    fun removeVlogAt(position: Int) {
        // Out-of-range positions are ignored; removing the selected item resets the index to -1,
        // so the next fetchPlayInfo call always proceeds.
        if (position > -1 && position < vlogContentList.size) {
            if (currentVlogIndex == position) {
                currentVlogIndex = -1
            }

            val removedContent = mutableVlogContentList.removeAt(position)
            vlogCacheData.remove(removedContent.consumerContentId)
        }
    }

    val currentVlogContent: VlogConsumerContent?
        get() {
            // getOrNull turns -1 or an index past the end into null.
            return vlogContentList.getOrNull(currentVlogIndex)
        }

    fun isNextVlogLoadComplete(): Boolean {
        // True only after an AFTER request has returned an empty page.
        return loadMoreState[VlogPlayListPageOrder.AFTER] == VlogPageLoadingState.ENDED
    }

    fun refreshPlayInfoRetryCount() {
        playInfoRetryCount = 0
    }

    fun setRestoredPlayList(playList: List<VlogConsumerContent>) {
        mutableVlogContentList.clear()
        mutableVlogContentList.addAll(playList)

        // The cache, index and paging states stay as they are; observers get the whole list as an
        // INIT page.
        _updatePlayListItems.value = VlogPlayListPageOrder.INIT to playList.size
    }

    fun updateVlog(consumerContent: VlogConsumerContent, vlogModel: VlogDataModel?) {
        updateVlogConsumerContent(consumerContent)

        // The model replaces a cache entry only if one exists, keeping its source; the view update
        // is sent only for the selected item.
        vlogModel?.let {
            if (vlogCacheData.containsKey(consumerContent.consumerContentId)) {
                vlogCacheData[consumerContent.consumerContentId] =
                    it to vlogCacheData[consumerContent.consumerContentId]!!.second
            }

            if (currentVlogContent?.consumerContentId == consumerContent.consumerContentId) {
                currentVlogContent?.let { c ->
                    _vlogViewInfoUpdate.value = it to c
                }
            }
        }
        // With no model, the selected item is sent with a null model so views refresh from the
        // content fields alone.
        if (vlogModel == null) {
            if (currentVlogContent?.consumerContentId == consumerContent.consumerContentId) {
                currentVlogContent?.let { c ->
                    _vlogViewInfoUpdate.value = null to c
                }
            }
        }
    }

    fun updateVlogPlayCount() {
        if (!VlogViewer.statisticsConfig.useStatistic) return

        val vlogContent = currentVlogContent ?: return
        // Needs a cached model id and a non-blank writer id; otherwise nothing is sent.
        val momentId = vlogCacheData[vlogContent.consumerContentId]?.first?.id ?: return
        if (vlogContent.writerId.isBlank()) return

        disposables.add(
            VlogViewerNetworkFactory.playCountApi
                .increaseMomentPlayCount(vlogContent.writerId, momentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The new count is written onto the captured content's profile, and updateVlog
                    // with null pushes it to the view if the item is still selected.
                    vlogContent.profileInfo?.playCount = it.count
                    updateVlog(vlogContent, null)
                }, {
                    it.printStackTrace()
                })
        )
    }
}
