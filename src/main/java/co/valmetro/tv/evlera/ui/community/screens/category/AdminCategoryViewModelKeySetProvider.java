/*
 * Supplies the admin category key as a Factory of String. It delegates to KeyModule.provide and
 * wraps the result in a non-null check that throws instead of returning null.
 */
package co.valmetro.tv.evlera.ui.community.screens.category;

import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class AdminCategoryViewModelKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static AdminCategoryViewModelKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(AdminCategoryViewModelHiltModules.KeyModule.provide());
  }

  /**
   * Holds the single stateless instance. The JVM initialises this nested class on the first call
   * to getInstance, so every call to create returns that same object.
   */
  public static final class InstanceHolder {
    public static final AdminCategoryViewModelKeySetProvider INSTANCE = new AdminCategoryViewModelKeySetProvider();

    public static AdminCategoryViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
