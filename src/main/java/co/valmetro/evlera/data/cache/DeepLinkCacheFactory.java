package co.valmetro.evlera.data.cache;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import kotlinx.coroutines.CoroutineDispatcher;

import ly.c_2;

import preference.PreferenceStorage;

@e_2
@q_2("co.valmetro.evlera.base.di.IoDispatcher")
@r_2
public final class DeepLinkCacheFactory implements h_2<DeepLinkCache> {
    public final c_2<CoroutineDispatcher> ioDispatcherProvider;
    public final c_2<PreferenceStorage> preferenceProvider;

    public DeepLinkCacheFactory(c_2<PreferenceStorage> preferenceProvider, c_2<CoroutineDispatcher> ioDispatcherProvider) {
        this.preferenceProvider = preferenceProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    public static DeepLinkCacheFactory create(c_2<PreferenceStorage> preferenceProvider, c_2<CoroutineDispatcher> ioDispatcherProvider) {
        return new DeepLinkCacheFactory(preferenceProvider, ioDispatcherProvider);
    }

    /**
     * For callers that already hold both dependencies. Argument order is preference storage, then
     * dispatcher, matching the cache constructor.
     */
    public static DeepLinkCache newInstance(PreferenceStorage preferenceStorage, CoroutineDispatcher coroutineDispatcher) {
        return new DeepLinkCache(preferenceStorage, coroutineDispatcher);
    }

    @Override
    public DeepLinkCache get() {
        return newInstance(this.preferenceProvider.get(), this.ioDispatcherProvider.get());
    }
}
