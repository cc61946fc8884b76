/*
 * Builds the picker's album list from MediaStore as a single paging page: an all-media album
 * first, then one album per distinct bucket found in a cursor sorted by bucket name. The type
 * filter in selection decides which rows count, and every per-album query reuses it. For each
 * album, queryAlbum runs a separate one-row query that yields the item count, the newest item by
 * DATE_TAKEN and its folder. The bucket cursor is used up and closed by the first load, so seeing
 * changes needs a new source.
 */
package co.valmetro.evlera.ui.picker.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.core.os.bundleOf
import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.valmetro.evlera.base.model.picker.PickerType
import co.valmetro.evlera.ui.picker.R
import co.valmetro.evlera.ui.picker.entity.Album
import java.io.File

class AlbumDataSource(
    private val context: Context,
    private val pickerType: PickerType,
) : PagingSource<Int, Album>() {

    /**
     * Feeds the bucket cursor; addAlbums reads BUCKET_ID and BUCKET_DISPLAY_NAME from it by column
     * name.
     */
    private val projection = arrayOf(
        BaseColumns._ID,
        MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
    )
    /**
     * Each PickerType maps to an images, videos or both filter. Wherever a bucket condition is
     * ANDed in front, the filter is wrapped in parentheses so the OR case stays grouped.
     */
    private val selection = when (pickerType) {
        PickerType.IMAGE_AND_VIDEO, PickerType.MOMENT_TEMPLATE -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
        PickerType.IMAGE, PickerType.PROFILE_TEMPLATE, PickerType.FAN_LETTER -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
        PickerType.VIDEO -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
    }

    /**
     * Opened once per source, read forward once and closed after the first load. Rows come sorted
     * by bucket name, so a bucket repeats over many rows.
     */
    private val cursor = context.contentResolver.query(
        MediaStore.Files.getContentUri("external"),
        projection,
        selection,
        null,
        "${MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME} asc"
    )

    /**
     * load ignores the key and always returns the whole list, so this value does not change what a
     * refresh loads.
     */
    override fun getRefreshKey(state: PagingState<Int, Album>): Int? {
        return state.anchorPosition
    }

    /**
     * Everything comes back in one page with no previous or next key, so the pager never asks this
     * source for more.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Album> {
        return LoadResult.Page(
            data = ArrayList<Album>().apply {
                addAlbums(this)
            },
            prevKey = null,
            nextKey = null
        )
    }

    /**
     * Column order matters: queryAlbum reads the count at 0, _ID at 1, DATA at 2 and MEDIA_TYPE at
     * 3 by position.
     */
    private val latestProjection = arrayOf(
        "count(${MediaStore.Files.FileColumns._ID})",
        BaseColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.MEDIA_TYPE
    )

    /**
     * 선택타입에 맞는 최신 미디어 1개로 앨범을 만들어 리턴한다.
     */
    private fun queryAlbum(bucketId: String, bucketDisplayName: String): Album? {
        try {
            // From API 26 the limit and the sort go in a query Bundle; older releases get the same
            // effect by appending "limit 1" to the sort order string.
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.contentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    latestProjection,
                    bundleOf(
                        ContentResolver.QUERY_ARG_SQL_SELECTION to if (bucketId.isNotEmpty()) "${MediaStore.Files.FileColumns.BUCKET_ID} = $bucketId AND ($selection)" else selection,
                        ContentResolver.QUERY_ARG_LIMIT to 1,
                        ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Files.FileColumns.DATE_TAKEN),
                        ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                    ),
                    null
                )
            } else {
                context.contentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    latestProjection,
                    if (bucketId.isNotEmpty()) "${MediaStore.Files.FileColumns.BUCKET_ID} = $bucketId AND ($selection)" else selection,
                    null,
                    "${MediaStore.Files.FileColumns.DATE_TAKEN} desc limit 1"
                )
            }
            // use closes the cursor whether a row is found and returned, no row exists, or reading
            // throws.
            cursor?.use {
                if (it.moveToFirst()) {
                    val albumId = it.getLong(1)
                    val previewUri = it.getString(2)
                    // The album URI is the folder that holds the newest file, e.g. a DATA path of
                    // /x/DCIM/a.jpg gives a file URI for /x/DCIM.
                    val albumUri = Uri.fromFile(File(previewUri).parentFile)
                    val total = it.getInt(0)
                    val mediaType = it.getInt(3)
                    return Album(
                        albumId,
                        albumUri,
                        bucketId,
                        bucketDisplayName,
                        total,
                        mediaType
                    )
                }
            }
        } catch (t: Throwable) {
        }
        // Reached when the query gives no cursor or no row, or when anything in the try throws,
        // since the catch swallows it.
        return null
    }


    @SuppressLint("Range")
    private fun addAlbums(list: ArrayList<Album>) {

        // The all album passes an empty bucket id, which makes queryAlbum drop the BUCKET_ID
        // condition and count every matching item.
        val allBucketName = context.getString(R.string.common_all)

        queryAlbum("", allBucketName)?.also {
            list.add(it)
        }

        // The cursor is closed after the first pass, so a second load on the same source finds
        // no rows left.
        while (cursor != null && !cursor.isClosed && cursor.moveToNext()) {
            val bucketId =
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID))
            val bucketDisplayName =
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME))
                    ?: ""

            // Rows for one bucket are adjacent, e.g. rows for buckets A, A, B lead to only two
            // queryAlbum calls. The check also scans the all album, whose bucket id is empty.
            if (list.any { it.bucketId == bucketId }) {
                continue
            }

            // Buckets whose filtered count is zero are left out of the list.
            queryAlbum(bucketId, bucketDisplayName)?.also { album ->
                if (album.count > 0) {
                    list.add(album)
                }
            }
        }
        // After this close, later loads on the same source return only the all album.
        cursor?.close()
    }
}
