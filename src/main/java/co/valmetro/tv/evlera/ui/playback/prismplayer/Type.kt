/*
 * Sorts a player Media into one playback category from its player source and its post. The result
 * is used when deciding which player features to attach.
 */
package co.valmetro.tv.evlera.ui.playback.prismplayer

import app.player.extension.playerSource
import app.player.extension.getPost
import co.valmetro.evlera.base.model.community.post.isMembershipOnly
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import com.naver.prismplayer.Media

//-------------------------------------------------------------------------------------------------
//  Classes
//-------------------------------------------------------------------------------------------------

internal enum class Type {
  LIVE,
  VOD,
  PAID_LIVE,
  PAID_VOD,
  PREVIEW,
  UNKNOWN;

  companion object {
    /**
     * The checks run in a fixed order. If the source's preview flag is set, the result is PREVIEW
     * before the post is looked at. Otherwise a missing post gives UNKNOWN. Otherwise the result
     * depends on isLive and on the paid or membership-only flags.
     */
    fun of(media: Media): Type {
      val isPurchased = media.playerSource?.preview == true
      if (isPurchased) {
        return PREVIEW
      }
      // A post that is paid or membership-only makes the result PAID_LIVE or PAID_VOD. Without
      // either flag the result is LIVE or VOD.
      val post = media.getPost() ?: return UNKNOWN
      val isPaid = (post.isPaidProduct || post.isMembershipOnly)
      return if (media.isLive) {
        if (isPaid) PAID_LIVE else LIVE
      } else {
        if (isPaid) PAID_VOD else VOD
      }
    }
  }
}
