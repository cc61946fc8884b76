/*
 * Feeds the Paging library with pages of notices for one community, fetched through
 * CommunitiesModel by a zero-based page number that also serves as the paging key. Loading only
 * moves forward, and any exception becomes a load error.
 */
package co.valmetro.tv.evlera.data.datasource.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice

class ArtistNoticePagingSource(
    private val communityId: Int, private val communitiesModel: CommunitiesModel
) : PagingSource<Int, Notice>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Notice> {
        // With no key, as on the first load, paging starts at page 0; later loads receive the
        // nextKey set below, so 0, then 1, then 2.
        val position = params.key ?: 0
        return try {
            val response = communitiesModel.requestNoticesByCommunity(communityId, position)
            // A null or empty notice list is the last page.
            response.notices?.let {
                if (it.isNotEmpty()) {
                    // prevKey is null, so pages are only appended, never prepended.
                    LoadResult.Page(it, null, position.inc())
                } else {
                    LoadResult.Page(emptyList(), null, null)
                }
            } ?: LoadResult.Page(emptyList(), null, null)
        } catch (e: Exception) {
            // The caught exception is replaced by a fixed message, so its cause does not reach the
            // caller.
            LoadResult.Error(Throwable("artist Notice Paging Error"))
        }
    }

    // A refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<Int, Notice>): Int? = null
}
