/*
 * Dagger factory that builds NavigatorWrapper from a single Navigator. create() captures the
 * provider, get() resolves it and calls newInstance, and newInstance calls the constructor.
 */
package co.valmetro.evlera.ui.community.post;

import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NavigatorWrapperFactory implements Factory<NavigatorWrapper> {
  public final javax.inject.Provider<Navigator> navigatorProvider;

  public NavigatorWrapperFactory(javax.inject.Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NavigatorWrapper get() {
    // No caching: every call resolves the Navigator and returns a new NavigatorWrapper.
    return newInstance(navigatorProvider.get());
  }

  public static NavigatorWrapperFactory create(javax.inject.Provider<Navigator> navigatorProvider) {
    return new NavigatorWrapperFactory(navigatorProvider);
  }

  public static NavigatorWrapper newInstance(Navigator navigator) {
    return new NavigatorWrapper(navigator);
  }
}
