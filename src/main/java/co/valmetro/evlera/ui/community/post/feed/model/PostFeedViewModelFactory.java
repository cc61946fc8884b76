package co.valmetro.evlera.ui.community.post.feed.model;

import co.valmetro.evlera.base.android.manager.LanguageSetManager;
import co.valmetro.evlera.base.api.service.EmotionApi;
import co.valmetro.evlera.base.api.service.PostApi;
import co.valmetro.evlera.data.database.ReportProfileDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.action.GlobalEventBus;

import logging.Logger3;

/**
 * Dagger factory for PostFeedViewModel; each get() returns a new view model, with nothing cached.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostFeedViewModelFactory implements Factory<PostFeedViewModel> {
  public final ly.c_2<PostApi> postApiProvider;

  public final ly.c_2<EmotionApi> emotionApiProvider;

  public final ly.c_2<Logger3> repositoryProvider;

  public final ly.c_2<GlobalEventBus> dataSourceProvider;

  public final ly.c_2<LanguageSetManager> languageSetManagerProvider;

  public final ly.c_2<ReportProfileDBHelper> reportProfileHelperProvider;

  public PostFeedViewModelFactory(ly.c_2<PostApi> postApiProvider,
      ly.c_2<EmotionApi> emotionApiProvider, ly.c_2<Logger3> repositoryProvider,
      ly.c_2<GlobalEventBus> dataSourceProvider,
      ly.c_2<LanguageSetManager> languageSetManagerProvider,
      ly.c_2<ReportProfileDBHelper> reportProfileHelperProvider) {
    this.postApiProvider = postApiProvider;
    this.emotionApiProvider = emotionApiProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.languageSetManagerProvider = languageSetManagerProvider;
    this.reportProfileHelperProvider = reportProfileHelperProvider;
  }

  @Override
  public PostFeedViewModel get() {
    // All six values are read per call and passed by position, so any reordering here must follow
    // newInstance and the PostFeedViewModel constructor.
    return newInstance(postApiProvider.get(), emotionApiProvider.get(), repositoryProvider.get(), dataSourceProvider.get(), languageSetManagerProvider.get(), reportProfileHelperProvider.get());
  }

  public static PostFeedViewModelFactory create(ly.c_2<PostApi> postApiProvider,
      ly.c_2<EmotionApi> emotionApiProvider, ly.c_2<Logger3> repositoryProvider,
      ly.c_2<GlobalEventBus> dataSourceProvider,
      ly.c_2<LanguageSetManager> languageSetManagerProvider,
      ly.c_2<ReportProfileDBHelper> reportProfileHelperProvider) {
    return new PostFeedViewModelFactory(postApiProvider, emotionApiProvider, repositoryProvider, dataSourceProvider, languageSetManagerProvider, reportProfileHelperProvider);
  }

  /**
   * Builds straight from given dependencies; dataSource is the GlobalEventBus and
   * reportProfileHelper comes last.
   */
  public static PostFeedViewModel newInstance(PostApi postApi, EmotionApi emotionApi,
      Logger3 repository, GlobalEventBus dataSource, LanguageSetManager languageSetManager,
      ReportProfileDBHelper reportProfileHelper) {
    return new PostFeedViewModel(postApi, emotionApi, repository, dataSource, languageSetManager, reportProfileHelper);
  }
}
