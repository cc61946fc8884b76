/*
 * Lists the places an image download can originate from.
 */
package co.valmetro.evlera.base.model.community.mediaviewer

enum class ImageDownloadContentFrom {
    MEDIA,
    FEED,
    NOTICE,
    DM,
    DM_GALLERY,
    MOMENT,
}
