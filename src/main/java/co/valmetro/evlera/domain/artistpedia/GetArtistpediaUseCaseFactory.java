/*
 * Builds GetArtistpediaUseCase objects for Dagger from four providers: the repository, a coroutine
 * dispatcher, preference storage and a Logger. The constructor and create only store the
 * providers, and nothing is requested from them until get. Each get pulls one value from each
 * provider and hands them to newInstance, the single place that calls the use case constructor.
 * With no scope recorded, every get returns a new use case.
 */
package co.valmetro.evlera.domain.artistpedia;

import co.valmetro.evlera.data.repository.ArtistpediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetArtistpediaUseCaseFactory implements Factory<GetArtistpediaUseCase> {
  /**
   * Each provider is kept as given and read again on every get; none is checked for null here.
   */
  public final Provider<ArtistpediaRepository> artistpediaRepositoryProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public final Provider<PreferenceStorage> preferenceStorageProvider;

  /**
   * Typed Logger despite its name; it supplies the fourth constructor argument.
   */
  public final Provider<Logger> preferencesProvider;

  public GetArtistpediaUseCaseFactory(Provider<ArtistpediaRepository> artistpediaRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<Logger> preferencesProvider) {
    this.artistpediaRepositoryProvider = artistpediaRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Providers are asked in the order repository, dispatcher, storage, Logger, so any work they do
   * on request runs in that order each time.
   */
  @Override
  public GetArtistpediaUseCase get() {
    return newInstance(artistpediaRepositoryProvider.get(), ioDispatcherProvider.get(), preferenceStorageProvider.get(), preferencesProvider.get());
  }

  /**
   * Same result as the constructor; the providers are kept, not called.
   */
  public static GetArtistpediaUseCaseFactory create(
      Provider<ArtistpediaRepository> artistpediaRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<Logger> preferencesProvider) {
    return new GetArtistpediaUseCaseFactory(artistpediaRepositoryProvider, ioDispatcherProvider, preferenceStorageProvider, preferencesProvider);
  }

  /**
   * Argument order must match the constructor: repository, dispatcher, storage, then the Logger.
   */
  public static GetArtistpediaUseCase newInstance(ArtistpediaRepository artistpediaRepository,
      CoroutineDispatcher ioDispatcher, PreferenceStorage preferenceStorage, Logger preferences) {
    return new GetArtistpediaUseCase(artistpediaRepository, ioDispatcher, preferenceStorage, preferences);
  }
}
