/*
 * Dagger factory that builds a DeepLinkCache from a preference storage and the dispatcher
 * qualified as the IO dispatcher. get() asks both providers for values on every call and
 * constructs a new cache, while newInstance builds one directly from values already in hand.
 */
package co.valmetro.evlera.data.cache;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class DeepLinkCacheFactory implements Factory<DeepLinkCache> {
    public final Provider<CoroutineDispatcher> ioDispatcherProvider;
    public final Provider<PreferenceStorage> preferenceProvider;

    /**
     * Preferences come first and the dispatcher second, matching newInstance and the DeepLinkCache
     * constructor.
     */
    public DeepLinkCacheFactory(Provider<PreferenceStorage> preferenceProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        this.preferenceProvider = preferenceProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    public static DeepLinkCacheFactory create(Provider<PreferenceStorage> preferenceProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        return new DeepLinkCacheFactory(preferenceProvider, ioDispatcherProvider);
    }

    public static DeepLinkCache newInstance(PreferenceStorage preferenceStorage, CoroutineDispatcher coroutineDispatcher) {
        return new DeepLinkCache(preferenceStorage, coroutineDispatcher);
    }

    @Override
    public DeepLinkCache get() {
        // Each call constructs a fresh DeepLinkCache; any sharing comes from how the providers are
        // scoped.
        return newInstance(this.preferenceProvider.get(), this.ioDispatcherProvider.get());
    }
}
