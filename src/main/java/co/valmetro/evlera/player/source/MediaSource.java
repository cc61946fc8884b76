package co.valmetro.evlera.player.source;

import com.naver.prismplayer.Media;
import com.naver.prismplayer.r1_2;

import kotlinx.coroutines.q0_2;

import org.jetbrains.annotations.NotNull;

import reactive.Stream;

import co.valmetro.evlera.data.repository.LivePlayRepository;

/**
 * Loads media as a stream. Every argument and the result are marked non-null.
 */
public interface MediaSource {
    @NotNull
    Stream<Media> load2(@NotNull r1_2 loader, @NotNull LivePlayRepository source, @NotNull q0_2 dispatcher);
}
