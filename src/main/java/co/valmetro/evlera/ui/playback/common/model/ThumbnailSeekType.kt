/*
 * Declares three constants for kinds of thumbnail seek, one being TYPE_NONE.
 */
package co.valmetro.evlera.ui.playback.common.model

enum class ThumbnailSeekType {
    TYPE_VOD,
    TYPE_TIME_MACHINE,
    TYPE_NONE
    ;
}
