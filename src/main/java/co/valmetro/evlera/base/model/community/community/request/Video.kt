/*
 * Request wrapper that nests one UploadInfo under the uploadInfo field.
 */
package co.valmetro.evlera.base.model.community.community.request

data class Video(
    val uploadInfo: UploadInfo
)
