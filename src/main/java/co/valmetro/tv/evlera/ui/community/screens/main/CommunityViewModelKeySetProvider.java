/*
 * Supplies the main community key as a Factory of String. It delegates to KeyModule.provide and
 * passes the result through a non-null check that throws on null.
 */
package co.valmetro.tv.evlera.ui.community.screens.main;

import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class CommunityViewModelKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static CommunityViewModelKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(CommunityViewModelHiltModules.KeyModule.provide());
  }

  /**
   * Holds one shared stateless factory. The JVM initialises this class on first access, so every
   * create call returns the same instance.
   */
  public static final class InstanceHolder {
    public static final CommunityViewModelKeySetProvider INSTANCE = new CommunityViewModelKeySetProvider();

    public static CommunityViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
