/*
 * Pairs a media type tag with a payload of any type.
 */
package co.valmetro.evlera.player.source

/**
 * 미디어 데이터
 */
data class MediaData2(
    val type: MediaDataType,
    val data: Any
) {
    override fun toString(): String {
        return "MediaData(type=$type, data=$data)"
    }
}
