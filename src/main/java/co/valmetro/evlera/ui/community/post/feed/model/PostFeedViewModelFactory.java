/*
 * Supplies PostFeedViewModel instances for injection from six providers: the post and emotion
 * APIs, a Logger, a GlobalEventBus, a LanguageSetManager and a ReportProfileDBHelper. The
 * constructor and create() only store the providers, and nothing is resolved until get(). get()
 * pulls one value from each provider and passes them to newInstance(), which calls the view model
 * constructor in the same order. Each get() call builds a new view model.
 */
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

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostFeedViewModelFactory implements Factory<PostFeedViewModel> {
  /**
   * Each provider field is final and set once in the constructor; the factory keeps no other
   * state.
   */
  public final javax.inject.Provider<PostApi> postApiProvider;

  public final javax.inject.Provider<EmotionApi> emotionApiProvider;

  public final javax.inject.Provider<Logger> repositoryProvider;

  /**
   * Named dataSourceProvider, but it yields the GlobalEventBus that becomes the view model's
   * fourth argument.
   */
  public final javax.inject.Provider<GlobalEventBus> dataSourceProvider;

  public final javax.inject.Provider<LanguageSetManager> languageSetManagerProvider;

  public final javax.inject.Provider<ReportProfileDBHelper> reportProfileHelperProvider;

  public PostFeedViewModelFactory(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<EmotionApi> emotionApiProvider, javax.inject.Provider<Logger> repositoryProvider,
      javax.inject.Provider<GlobalEventBus> dataSourceProvider,
      javax.inject.Provider<LanguageSetManager> languageSetManagerProvider,
      javax.inject.Provider<ReportProfileDBHelper> reportProfileHelperProvider) {
    this.postApiProvider = postApiProvider;
    this.emotionApiProvider = emotionApiProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.languageSetManagerProvider = languageSetManagerProvider;
    this.reportProfileHelperProvider = reportProfileHelperProvider;
  }

  @Override
  public PostFeedViewModel get() {
    // Java evaluates arguments left to right, so the post API is resolved first and the
    // report-profile helper last; all six are resolved again on every call.
    return newInstance(postApiProvider.get(), emotionApiProvider.get(), repositoryProvider.get(), dataSourceProvider.get(), languageSetManagerProvider.get(), reportProfileHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor; it stores the providers and calls none of them.
   */
  public static PostFeedViewModelFactory create(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<EmotionApi> emotionApiProvider, javax.inject.Provider<Logger> repositoryProvider,
      javax.inject.Provider<GlobalEventBus> dataSourceProvider,
      javax.inject.Provider<LanguageSetManager> languageSetManagerProvider,
      javax.inject.Provider<ReportProfileDBHelper> reportProfileHelperProvider) {
    return new PostFeedViewModelFactory(postApiProvider, emotionApiProvider, repositoryProvider, dataSourceProvider, languageSetManagerProvider, reportProfileHelperProvider);
  }

  /**
   * Builds the view model from values already in hand, bypassing the providers. The parameter
   * order must follow the PostFeedViewModel constructor, and because all six parameter types
   * differ, a mismatch would not compile.
   */
  public static PostFeedViewModel newInstance(PostApi postApi, EmotionApi emotionApi,
      Logger repository, GlobalEventBus dataSource, LanguageSetManager languageSetManager,
      ReportProfileDBHelper reportProfileHelper) {
    return new PostFeedViewModel(postApi, emotionApi, repository, dataSource, languageSetManager, reportProfileHelper);
  }
}
