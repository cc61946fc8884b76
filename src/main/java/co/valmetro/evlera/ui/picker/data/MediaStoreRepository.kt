/*
 * Builds Pager flows for albums and media and keeps the most recently created source of each kind,
 * so the invalidate methods can make the pager build a new one, which reruns the MediaStore
 * queries. Every media source writes to the one shared mediaTotalCount, so it holds the count from
 * whichever source was built last.
 */
package co.valmetro.evlera.ui.picker.data

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.valmetro.evlera.base.model.picker.PickerType
import co.valmetro.evlera.ui.picker.entity.Album
import co.valmetro.evlera.ui.picker.entity.Media
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class MediaStoreRepository(private val context: Context) {

    private var mediaSource: MediaPagingSource? = null
    private var albumSource: AlbumDataSource? = null
    val mediaTotalCount = MutableStateFlow(0)

    fun getAlbum(pickerType: PickerType): Flow<PagingData<Album>> = Pager(
        PagingConfig(30),
        pagingSourceFactory = {
            AlbumDataSource(
                context,
                pickerType,
            ).also { albumSource = it }
        }
    ).flow


    fun getMedia(bucketId: String, pickerType: PickerType, includeGifs: Boolean): Flow<PagingData<Media>> = Pager(
        PagingConfig(30),
        pagingSourceFactory = {
            MediaPagingSource(
                context,
                bucketId,
                pickerType,
                includeGifs,
                mediaTotalCount
            ).also { mediaSource = it }
        }
    ).flow


    /**
     * Does nothing until getAlbum's pager has created a source.
     */
    fun invalidateAlbums() {
        albumSource?.invalidate()
    }

    fun invalidateMedia() {
        mediaSource?.invalidate()
    }
}
