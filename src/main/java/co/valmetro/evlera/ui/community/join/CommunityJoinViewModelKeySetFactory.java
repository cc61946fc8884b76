/*
 * Supplies the single string that registers CommunityJoinViewModel in Hilt's ViewModel key set.
 * get() and provideKeySet() both return the value from CommunityJoinViewModelModule's provide().
 * create() always returns one shared factory, because the factory holds no state.
 */
package co.valmetro.evlera.ui.community.join;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CommunityJoinViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static CommunityJoinViewModelKeySetFactory create() {
    return CommunityJoinViewModelKeySetHolder.getInstance();
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if provide() returns null, so a null
   * key never enters the set.
   */
  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(CommunityJoinViewModelModule.CommunityJoinViewModelKey.provide());
  }

  public static final class CommunityJoinViewModelKeySetHolder {
    public static final CommunityJoinViewModelKeySetFactory INSTANCE = new CommunityJoinViewModelKeySetFactory();

    public static CommunityJoinViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
