/*
 * Builds PostFeedTransformer objects for injection from three providers: a ReportPostDBHelper, a
 * BlockUserDBHelper and a Logger. Building the factory only stores the providers. get() resolves
 * one value from each and passes them to newInstance(), which hands them straight to the
 * transformer constructor. Each get() call produces a new transformer.
 */
package co.valmetro.evlera.ui.community.post.feed.model;

import co.valmetro.evlera.data.database.BlockUserDBHelper;
import co.valmetro.evlera.data.database.ReportPostDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReportBlockModelFactory implements Factory<PostFeedTransformer> {
  public final javax.inject.Provider<ReportPostDBHelper> reportPostHelperProvider;

  public final javax.inject.Provider<BlockUserDBHelper> blockUserHelperProvider;

  /**
   * Named repositoryProvider, but its type is Provider<Logger>; the Logger becomes the
   * transformer's third argument.
   */
  public final javax.inject.Provider<Logger> repositoryProvider;

  public ReportBlockModelFactory(
      javax.inject.Provider<ReportPostDBHelper> reportPostHelperProvider,
      javax.inject.Provider<BlockUserDBHelper> blockUserHelperProvider,
      javax.inject.Provider<Logger> repositoryProvider) {
    this.reportPostHelperProvider = reportPostHelperProvider;
    this.blockUserHelperProvider = blockUserHelperProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostFeedTransformer get() {
    // Order must match newInstance and the PostFeedTransformer constructor: report helper, block
    // helper, then Logger.
    return newInstance(reportPostHelperProvider.get(), blockUserHelperProvider.get(), repositoryProvider.get());
  }

  public static ReportBlockModelFactory create(
      javax.inject.Provider<ReportPostDBHelper> reportPostHelperProvider,
      javax.inject.Provider<BlockUserDBHelper> blockUserHelperProvider,
      javax.inject.Provider<Logger> repositoryProvider) {
    // Same as calling the constructor: the providers are stored and none of them is called.
    return new ReportBlockModelFactory(reportPostHelperProvider, blockUserHelperProvider, repositoryProvider);
  }

  /**
   * Works without any providers, for example with helpers built by hand; it does no null checks of
   * its own.
   */
  public static PostFeedTransformer newInstance(ReportPostDBHelper reportPostHelper,
      BlockUserDBHelper blockUserHelper, Logger repository) {
    return new PostFeedTransformer(reportPostHelper, blockUserHelper, repository);
  }
}
