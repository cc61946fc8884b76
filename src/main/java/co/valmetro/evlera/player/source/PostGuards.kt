/*
 * Guard checks that read a post's video extension or live state and throw a dedicated exception
 * when playback should not go ahead. Each returns normally otherwise, so several can run in
 * sequence before media is loaded.
 */
package co.valmetro.evlera.player.source

import co.valmetro.evlera.base.model.community.extension.EncodingStatus
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.community.post.isLiveEnded
import co.valmetro.evlera.base.model.video.live.OnAirStatus
import co.valmetro.evlera.player.exceptions.CanceledException
import co.valmetro.evlera.player.exceptions.EncodingException
import co.valmetro.evlera.player.exceptions.LiveEndedException

/**
 * 포스트 정보 체크
 */
fun checkNotCanceled(post: Post) {
    // 방송예약취소 체크
    if (post.extension?.video?.status == OnAirStatus.CANCELED) {
        throw CanceledException(post)
    }
}

/**
 * Receiver form of checkNotCanceled, so a post can check itself inline.
 */
fun Post.ensureNotCanceled() = checkNotCanceled(this)

fun checkNotEncoding(post: Post) {
    // 트랜스코딩 체크
    if (post.extension?.video?.encodingStatus == EncodingStatus.ENCODING) {
        throw EncodingException(post)
    }
}

fun checkNotLiveEnded(post: Post) {
    // 방송종료 체크
    if (post.isLive && post.isLiveEnded) {
        throw LiveEndedException(post)
    }
}
