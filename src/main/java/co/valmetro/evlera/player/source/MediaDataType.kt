/*
 * Lists three kinds of media data: source, upcoming and cached.
 */
package co.valmetro.evlera.player.source

enum class MediaDataType {
    TYPE_SOURCE,
    TYPE_UPCOMING_MEDIA,
    TYPE_CACHED_MEDIA
}
