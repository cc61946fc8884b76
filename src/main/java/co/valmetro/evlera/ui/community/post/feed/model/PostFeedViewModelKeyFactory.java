/*
 * Supplies the PostFeedViewModel key string to the Hilt key set through one shared, stateless
 * instance held in InstanceHolder. create() returns that instance, and get() and provideKeySet()
 * both end in KeyModule.provide().
 */
package co.valmetro.evlera.ui.community.post.feed.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PostFeedViewModelKeyFactory implements Factory<String> {
  public static PostFeedViewModelKeyFactory create() {
    return InstanceHolder.getInstance();
  }

  @Override
  public String get() {
    return provideKeySet();
  }

  public static String provideKeySet() {
    // checkNotNullFromProvides throws if provide() ever returns null, so a null never reaches the
    // key set.
    return Preconditions.checkNotNullFromProvides(PostFeedViewModelHiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class delays building INSTANCE until create() first touches it, and JVM
   * class initialization ensures that happens only once.
   */
  public static final class InstanceHolder {
    public static final PostFeedViewModelKeyFactory INSTANCE = new PostFeedViewModelKeyFactory();

    public static PostFeedViewModelKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
