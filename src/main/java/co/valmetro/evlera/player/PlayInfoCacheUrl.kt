/*
 * Builds the MediaCache key for a post, returning an empty string whenever the post should not be
 * cached.
 */
package co.valmetro.evlera.player

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import co.valmetro.evlera.base.model.video.live.OnAirStatus
import co.valmetro.evlera.player.source.ensureNotCanceled

fun Post.buildPlayInfoCacheUrl(preview: Boolean = false, cVideoId: String = ""): String {
    // A non-empty cVideoId wins outright, is always keyed as non-live, and skips every post check.
    if (cVideoId.isNotEmpty()) return "playinfo-cache://$cVideoId?prv=$preview&live=false"

    val v = extension?.video ?: return ""

    if (!preview && isPaidProduct) return ""
    if (isLive && v.status != OnAirStatus.ONAIR) return ""

    // If ensureNotCanceled throws, the result is empty and no key is built.
    return runCatching { ensureNotCanceled() }
        .fold(
            onSuccess = { "playinfo-cache://${v.videoId}?prv=$preview&live=$isLive" },
            onFailure = { "" }
        )
}
