package co.valmetro.evlera.player.source

import com.naver.prismplayer.Media
import com.naver.prismplayer.q3_2
import com.naver.prismplayer.r1_2
import kotlin.jvm.internal.Lambda
import kx.o0_2

// Loads the media for a source through the captured loader, leaving its optional argument at the default.
internal class PreviewPlayerSourceLoad3(val loader: r1_2) : Lambda<o0_2<out Media>>(1), Function1<q3_2, o0_2<out Media>> {
    /**
     * Nothing is cached here, so every invocation asks the loader again for that source.
     */
    override fun invoke(source: q3_2): o0_2<out Media> = loader.a(source)
}
