/*
 * Maps six repository interfaces to their implementation classes in the singleton component, so
 * any class there that asks for, say, an AuthRepository receives an AuthRepositoryImpl. These
 * @Binds methods are abstract and never run. Each implementation must be constructible by Dagger,
 * and its scope comes from its own annotations, not from this module.
 */
package co.valmetro.tv.evlera.di;

import co.valmetro.evlera.data.repository.AuthRepositoryImpl;
import co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl;
import co.valmetro.evlera.data.repository.InitRepositoryImpl;
import co.valmetro.evlera.data.repository.LanguageSetRepositoryImpl;
import co.valmetro.evlera.data.repository.PlaybackRepositoryImpl;
import co.valmetro.evlera.data.repository.UploadRepositoryImpl;
import co.valmetro.evlera.data.repository.AuthRepository;
import co.valmetro.evlera.data.repository.DeepLinkRepository;
import co.valmetro.evlera.base.android.manager.InitRepository;
import co.valmetro.evlera.base.android.manager.LanguageSetRepository;
import co.valmetro.evlera.data.repository.LivePlayRepository;
import co.valmetro.evlera.data.repository.UploadRepository;

import kotlinx.coroutines.ExperimentalCoroutinesApi;
import kotlinx.coroutines.FlowPreview;

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@ExperimentalCoroutinesApi
@FlowPreview
public abstract class RepositoryBindingModule {

    /**
     * AuthManagerFactory consumes this AuthRepository binding.
     */
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract AuthRepository bindAuthRepository(@org.jetbrains.annotations.NotNull AuthRepositoryImpl impl);

    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract LanguageSetRepository bindLanguageSetRepository(@org.jetbrains.annotations.NotNull LanguageSetRepositoryImpl impl);

    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract DeepLinkRepository bindDeepLinkRepository(@org.jetbrains.annotations.NotNull DeepLinkRepositoryImpl impl);

    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract InitRepository bindInitRepository(@org.jetbrains.annotations.NotNull InitRepositoryImpl impl);

    /**
     * Ignore the method name: this binds UploadRepository.
     */
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract UploadRepository bindDataRepository(@org.jetbrains.annotations.NotNull UploadRepositoryImpl impl);

    /**
     * LivePlayRepository maps to PlaybackRepositoryImpl, and PlayerSourceLoaderFactory takes a
     * LivePlayRepository.
     */
    @dagger.Binds
    @org.jetbrains.annotations.NotNull
    public abstract LivePlayRepository bindPlaybackRepository(@org.jetbrains.annotations.NotNull PlaybackRepositoryImpl impl);
}
