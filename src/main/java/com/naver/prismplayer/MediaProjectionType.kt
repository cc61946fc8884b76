package com.naver.prismplayer

/**
 * How a media's frames map onto the view: flat, spherical (equirectangular), cube map, mesh or a multiview grid.
 */
enum class MediaProjectionType {
    PROJECTION_PLAIN,
    PROJECTION_EQUIRECTANGULAR,
    PROJECTION_CUBE,
    PROJECTION_MESH,
    PROJECTION_MULTIVIEW
}
