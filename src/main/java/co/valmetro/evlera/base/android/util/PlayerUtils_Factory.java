/*
 * Dagger factory that builds a MediaTimeFormatter from the player UI's TimeFormatter. get pulls
 * one TimeFormatter and passes it to newInstance, so each call creates a new MediaTimeFormatter;
 * the singleton scope appears here only as metadata.
 */
package co.valmetro.evlera.base.android.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PlayerUtils_Factory implements Factory<MediaTimeFormatter> {
    /**
     * Despite its name, this provider supplies the TimeFormatter argument rather than any player
     * utility.
     */
    public final Provider<com.naver.prismplayer.ui.utils.TimeFormatter> playerUtilsProvider;

    public PlayerUtils_Factory(final Provider<com.naver.prismplayer.ui.utils.TimeFormatter> playerUtilsProvider) {
        this.playerUtilsProvider = playerUtilsProvider;
    }

    public static PlayerUtils_Factory create(final Provider<com.naver.prismplayer.ui.utils.TimeFormatter> provider) {
        return new PlayerUtils_Factory(provider);
    }

    public static MediaTimeFormatter newInstance(final com.naver.prismplayer.ui.utils.TimeFormatter timeFormatter) {
        return new MediaTimeFormatter(timeFormatter);
    }

    @Override
    public MediaTimeFormatter get() {
        return newInstance(this.playerUtilsProvider.get());
    }
}
