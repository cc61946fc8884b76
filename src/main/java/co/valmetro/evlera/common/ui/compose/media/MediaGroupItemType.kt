package co.valmetro.evlera.common.ui.compose.media

/**
 * Lists four group kinds; LastLive has no MediaGroupItem object, and its label comes from
 * MediaGroupLastLive.
 */
enum class MediaGroupItemType {
    PackageVideo,
    PackageImage,
    RelatedMedia,
    LastLive,
}
