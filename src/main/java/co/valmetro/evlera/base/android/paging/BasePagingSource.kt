package co.valmetro.evlera.base.android.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.valmetro.evlera.base.model.response.WResponse

/**
 * A page source keyed by the server's "after" cursor: each load asks [fetch] for the page after
 * the given cursor (null for the first page); the next key is the response's
 * paging.nextParams.after, and null there ends the list. A failed fetch becomes a load error.
 */
class BasePagingSource<T : Any>(
    private val fetch: suspend (after: String?) -> WResponse<T>,
) : PagingSource<String, T>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, T> = try {
        val response = fetch(params.key)
        LoadResult.Page(response.data, prevKey = null, nextKey = response.paging?.nextParams?.after)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<String, T>): String? = null
}
