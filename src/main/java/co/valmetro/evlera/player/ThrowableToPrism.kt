/*
 * Returns a PrismPlayerException unchanged and wraps any other throwable as the cause of an
 * unspecified-error exception.
 */
package co.valmetro.evlera.player

import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.toException

fun Throwable.toPrismPlayerException(): PrismPlayerException = this as? PrismPlayerException
    ?: ErrorCode.unspecified.toException(null, this)
