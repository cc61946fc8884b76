package co.valmetro.evlera.player

import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.d0_2
import com.naver.prismplayer.player.j

/**
 * An existing PrismPlayerException is returned as-is. Anything else is wrapped as the cause.
 */
fun Throwable.toPrismPlayerException(): PrismPlayerException = this as? PrismPlayerException
    ?: d0_2.b.c().j(null, this)
