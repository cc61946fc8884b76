/*
 * Feeds PostBottomSheetViewModel's class-name key into Hilt's ViewModel key set. get() and
 * provideKeySet() both return the string from PostBottomSheetViewModelModule's provide().
 */
package co.valmetro.evlera.ui.community.post;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PostBottomSheetKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static PostBottomSheetKeySetFactory create() {
    return PostBottomSheetKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    // checkNotNullFromProvides turns a null result from provide() into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PostBottomSheetViewModelModule.PostBottomSheetViewModelKey.provide());
  }

  /**
   * Holds the one shared factory. Because it carries no state, every create() caller can use the
   * same instance.
   */
  public static final class PostBottomSheetKeySetHolder {
    public static final PostBottomSheetKeySetFactory INSTANCE = new PostBottomSheetKeySetFactory();

    public static PostBottomSheetKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
