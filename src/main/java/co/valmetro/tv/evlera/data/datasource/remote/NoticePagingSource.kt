package co.valmetro.tv.evlera.data.datasource.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState

import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.data.datasource.remote.repository.NoticeRepository

class NoticePagingSource(private val noticeRepository: NoticeRepository) : PagingSource<Int, Notice>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Notice> {
        return try {
            val page = params.key ?: 0 // 시작 페이지는 0부터
            val response = noticeRepository.requestNotices(page = page)

            // A null or empty list is reported as an empty final page with no next key, so the end of
            // the notices ends paging.
            if(response.notices.isNullOrEmpty()) {
                LoadResult.Page(
                    data = emptyList<Notice>(),
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = null
                )
            }else {
                LoadResult.Page(
                    data = response.notices, // 현재 페이지의 데이터
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = page + 1 // 다음 페이지 번호
                )
            }
        } catch (e: Exception) {
            // The caught exception is dropped; only this fixed message reaches the caller.
            LoadResult.Error(Throwable("Notice Paging Error"))  // 네트워크 요청 실패 시 에러 처리
        }
    }

    // A refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<Int, Notice>): Int? = null
}
