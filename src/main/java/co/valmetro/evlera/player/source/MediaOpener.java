/*
 * Declares one loading step: given a MediaLoader, a LivePlayRepository and a CoroutineScope, load
 * returns an RxJava Single that emits one Media or an error.
 */
package co.valmetro.evlera.player.source;

import com.naver.prismplayer.Media;
import com.naver.prismplayer.MediaLoader;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;

import co.valmetro.evlera.data.repository.LivePlayRepository;

public interface MediaOpener {
    @NotNull
    Single<Media> load(@NotNull MediaLoader baseLoader, @NotNull LivePlayRepository repo, @NotNull CoroutineScope scope);
}
