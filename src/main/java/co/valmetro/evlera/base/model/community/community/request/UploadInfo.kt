/*
 * Metadata of an uploaded video; uploadInfoVersion is 1 unless set.
 */
package co.valmetro.evlera.base.model.community.community.request

data class UploadInfo(
    val videoId: String,
    val width: Int,
    val height: Int,
    val imageUrl: String,
    val playTime: Long,
    val caption: Caption,
    val uploadInfoVersion: Int = 1
)
