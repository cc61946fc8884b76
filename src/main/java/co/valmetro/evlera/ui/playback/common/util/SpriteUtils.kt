package co.valmetro.evlera.ui.playback.common.util

import co.valmetro.evlera.base.model.media.PlayInfoSpriteModel
import com.naver.prismplayer.MediaSprite

/**
 * For example, "sprite_7.jpg" becomes "sprite_#.jpg". The text between the first underscore and
 * the first dot after it is replaced by "#".
 */
private fun normalizeSpriteUrl(url: String): String {
    val indexUnderscore = url.indexOf("_")
    val indexDot = url.indexOf(".", indexUnderscore + 1)
    if (indexUnderscore < 0 || indexUnderscore >= url.length ||
        indexDot < 0 || indexDot >= url.length) {
        return url
    }
    val head = url.substring(0, indexUnderscore + 1)
    val tail = url.substring(indexDot)

    // Local files keep their original path
    return if (head.startsWith("file://")) {
        url
    } else {
        "$head#$tail"
    }
}

fun toSpriteModel(mediaSprite: MediaSprite): PlayInfoSpriteModel {
    // Only the first URI of the sprite is used.
    val spriteUrl = normalizeSpriteUrl(mediaSprite.uris[0].toString())

    return PlayInfoSpriteModel(
        allThumbnailCount = mediaSprite.thumbnailCount,
        rowCount = mediaSprite.tileRowCount,
        columnCount = mediaSprite.tileColCount,
        interval = mediaSprite.interval,
        thumbnailWidth = mediaSprite.thumbnailWidth,
        thumbnailHeight = mediaSprite.thumbnailHeight,
        source = spriteUrl
    )
}
