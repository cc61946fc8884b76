/*
 * Supplies DmRepository objects from four Providers: DmApi, DmArtistApi, SnippetApi and
 * LanguageSetManager. get resolves all four and passes them to newInstance. newInstance can also
 * be called directly when the dependencies are already at hand, and create is the static form of
 * the constructor.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.android.manager.LanguageSetManager;
import co.valmetro.evlera.base.api.service.DmApi;
import co.valmetro.evlera.base.api.service.DmArtistApi;
import co.valmetro.evlera.base.api.service.SnippetApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DmRepositoryFactory implements Factory<DmRepository> {
  public final Provider<DmApi> dmApiProvider;

  public final Provider<DmArtistApi> dmArtistApiProvider;

  public final Provider<SnippetApi> snippetApiProvider;

  public final Provider<LanguageSetManager> langManagerProvider;

  public DmRepositoryFactory(Provider<DmApi> dmApiProvider,
      Provider<DmArtistApi> dmArtistApiProvider, Provider<SnippetApi> snippetApiProvider,
      Provider<LanguageSetManager> langManagerProvider) {
    this.dmApiProvider = dmApiProvider;
    this.dmArtistApiProvider = dmArtistApiProvider;
    this.snippetApiProvider = snippetApiProvider;
    this.langManagerProvider = langManagerProvider;
  }

  @Override
  public DmRepository get() {
    // Java evaluates arguments left to right, so the DmApi is obtained first and the
    // LanguageSetManager last. If any get throws, no repository is built, although the Providers
    // already called have run. Nothing is cached, so two calls give two repositories.
    return newInstance(dmApiProvider.get(), dmArtistApiProvider.get(), snippetApiProvider.get(), langManagerProvider.get());
  }

  public static DmRepositoryFactory create(Provider<DmApi> dmApiProvider,
      Provider<DmArtistApi> dmArtistApiProvider, Provider<SnippetApi> snippetApiProvider,
      Provider<LanguageSetManager> langManagerProvider) {
    return new DmRepositoryFactory(dmApiProvider, dmArtistApiProvider, snippetApiProvider, langManagerProvider);
  }

  /**
   * Parameter order mirrors the DmRepository constructor exactly; the four types differ, so a swap
   * does not compile.
   */
  public static DmRepository newInstance(DmApi dmApi, DmArtistApi dmArtistApi,
      SnippetApi snippetApi, LanguageSetManager langManager) {
    return new DmRepository(dmApi, dmArtistApi, snippetApi, langManager);
  }
}
