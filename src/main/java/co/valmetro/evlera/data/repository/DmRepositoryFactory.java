package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.android.manager.LanguageSetManager;
import co.valmetro.evlera.base.api.service.DmApi;
import co.valmetro.evlera.base.api.service.DmArtistApi;
import co.valmetro.evlera.base.api.service.SnippetApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ly.c_2;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DmRepositoryFactory implements Factory<DmRepository> {
  public final c_2<DmApi> dmApiProvider;

  public final c_2<DmArtistApi> dmArtistApiProvider;

  public final c_2<SnippetApi> snippetApiProvider;

  public final c_2<LanguageSetManager> langManagerProvider;

  public DmRepositoryFactory(c_2<DmApi> dmApiProvider,
      c_2<DmArtistApi> dmArtistApiProvider, c_2<SnippetApi> snippetApiProvider,
      c_2<LanguageSetManager> langManagerProvider) {
    this.dmApiProvider = dmApiProvider;
    this.dmArtistApiProvider = dmArtistApiProvider;
    this.snippetApiProvider = snippetApiProvider;
    this.langManagerProvider = langManagerProvider;
  }

  @Override
  public DmRepository get() {
    // Java evaluates arguments left to right, so the four get() calls run in parameter order. If
    // one throws, the later ones are skipped and no repository is built.
    return newInstance(dmApiProvider.get(), dmArtistApiProvider.get(), snippetApiProvider.get(), langManagerProvider.get());
  }

  public static DmRepositoryFactory create(c_2<DmApi> dmApiProvider,
      c_2<DmArtistApi> dmArtistApiProvider, c_2<SnippetApi> snippetApiProvider,
      c_2<LanguageSetManager> langManagerProvider) {
    return new DmRepositoryFactory(dmApiProvider, dmArtistApiProvider, snippetApiProvider, langManagerProvider);
  }

  /**
   * Builds a DmRepository from plain instances and bypasses the holders. The argument order has to
   * follow the DmRepository constructor.
   */
  public static DmRepository newInstance(DmApi dmApi, DmArtistApi dmArtistApi,
      SnippetApi snippetApi, LanguageSetManager langManager) {
    return new DmRepository(dmApi, dmArtistApi, snippetApi, langManager);
  }
}
