/*
 * Pages through MediaStore files for one bucket, or for all buckets when the id is empty, newest
 * added first, and turns each row into a Photo or a Video. A single cursor opened at construction
 * holds the read position: each load moves it forward up to 30 rows, so loads must come in order,
 * and the page key only counts pages served. The cursor's row count goes into the shared
 * mediaTotalCount as soon as the source is built, and invalidation closes the cursor. Each video
 * costs one extra query for its duration.
 */
package co.valmetro.evlera.ui.picker.data

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.picker.PickerType
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.Photo
import co.valmetro.evlera.ui.picker.entity.Video
import kotlinx.coroutines.flow.MutableStateFlow

class MediaPagingSource(
    private val context: Context,
    private val bucketId: String,
    private val pickerType: PickerType,
    private val includeGifs: Boolean,
    private val mediaTotalCount: MutableStateFlow<Int>,
) : PagingSource<Int, Media>() {

    private val projection = arrayOf(
        BaseColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.ORIENTATION,
        MediaStore.Files.FileColumns.DURATION,
    )

    private val selection = when (pickerType) {
        PickerType.IMAGE_AND_VIDEO, PickerType.MOMENT_TEMPLATE -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
        PickerType.IMAGE, PickerType.PROFILE_TEMPLATE, PickerType.FAN_LETTER -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
        PickerType.VIDEO -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
    }

    private val durationProjection = arrayOf(
        MediaStore.Video.VideoColumns.DURATION
    )

    /**
     * The bucket condition comes first and the type filter is in parentheses, so an OR filter
     * cannot escape the bucket restriction.
     */
    private val cursor = context.contentResolver.query(
        MediaStore.Files.getContentUri("external"),
        projection,
        if (bucketId.isNotEmpty()) "${MediaStore.Files.FileColumns.BUCKET_ID} = $bucketId AND ($selection)" else selection,
        null,
        "${MediaStore.Files.FileColumns.DATE_ADDED} desc"
    )

    init {
        // Closing on invalidation releases the cursor; the pager moves to a new source, which
        // opens its own cursor.
        registerInvalidatedCallback { cursor?.close() }
        cursor?.let {
            // This count includes rows that the GIF filter later drops, so it can exceed the
            // number of items shown.
            mediaTotalCount.value = it.count
            AppGlobals.instance.logger.debug("totalCount : ${mediaTotalCount.value}")
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Media> {
        // The key is 1 on the first load but only feeds nextKey; which rows come back depends on
        // the cursor position, not on the key or on params.loadSize.
        val page = params.key ?: 1
        val list = ArrayList<Media>()
        val hasMoreData = addMediaPage(list)
        // No prevKey is ever given, so the list only grows forward.
        return LoadResult.Page(
            data = list,
            prevKey = null,
            nextKey = if (hasMoreData) page + 1 else null
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Media>): Int? = state.anchorPosition

    @SuppressLint("Range")
    private fun addMediaPage(list: ArrayList<Media>): Boolean {
        var hasMoreData = false
        // hasMoreData ends true only when all 30 rows were read; reaching the end resets it to
        // false. With 65 rows, loads return 30, 30 and 5 rows, the last with no next key; with 60
        // rows, a third load returns an empty page.
        for (i in 0 until 30) {
            if (cursor?.moveToNext() != true) {
                hasMoreData = false
                break
            }

            val mediaId = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
            val mediaType =
                cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE))
            // Video ids are appended to the video collection URI and every other type to the
            // images URI.
            val exactUri = ContentUris.withAppendedId(
                when (mediaType) {
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }, mediaId
            )
            val bucketId =
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID))
            val addedDateSecond =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED))
            val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
            val mimeType =
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
            val orientation =
                cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.ORIENTATION))

            if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                // Duration arrives in milliseconds and is cut to whole seconds, e.g. 2500 gives 2;
                // a failed lookup gives 0.
                val milliSecond = getVideoDuration(mediaId)
                list.add(
                    Video(
                        mediaId,
                        exactUri,
                        bucketId,
                        addedDateSecond,
                        size,
                        mimeType,
                        orientation,
                        milliSecond / 1000
                    )
                )
            } else {
                // A skipped GIF still uses up a row and counts toward the 30, so a page may hold
                // fewer items.
                if (includeGifs || !mimeType.contains("gif")) {
                    list.add(
                        Photo(
                            mediaId,
                            exactUri,
                            bucketId,
                            addedDateSecond,
                            size,
                            mimeType,
                            orientation
                        )
                    )
                }
            }
            hasMoreData = true
        }
        return hasMoreData
    }

    /**
     * Looks up one video's DURATION by id in the video collection and returns 0 when no row
     * matches or the query throws. The cursor is closed both on the found path and on the
     * fallthrough path.
     */
    @SuppressLint("Range")
    private fun getVideoDuration(mediaId: Long): Long {
        var durationCursor: Cursor? = null
        try {
            durationCursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                durationProjection,
                "${BaseColumns._ID} = $mediaId",
                null,
                null
            )
            if (durationCursor?.moveToFirst() == true) {
                val duration = durationCursor.getLong(durationCursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION))
                durationCursor.close()
                return duration
            }
        } catch (t: Throwable) {
        }
        durationCursor?.close()
        return 0
    }
}
