/*
 * Supplies NavigatorWrapper's class-name key to Hilt's ViewModel key set, taking it from
 * NavigatorWrapperModule's provide(). The factory holds no state and is shared through a holder,
 * so create() always returns the same instance.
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
public final class NavigatorWrapperKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static NavigatorWrapperKeySetFactory create() {
    return NavigatorWrapperKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    // A null key fails fast here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NavigatorWrapperModule.NavigatorWrapperKey.provide());
  }

  public static final class NavigatorWrapperKeySetHolder {
    public static final NavigatorWrapperKeySetFactory INSTANCE = new NavigatorWrapperKeySetFactory();

    public static NavigatorWrapperKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
