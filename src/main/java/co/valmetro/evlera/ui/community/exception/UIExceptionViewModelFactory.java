/*
 * Creates UIExceptionViewModel objects for Dagger from providers of MemberApi, Navigator and
 * AppsFlyerEventTracker. create builds the factory and newInstance builds the view model.
 */
package co.valmetro.evlera.ui.community.exception;

import co.valmetro.evlera.base.android.navigator.Navigator;
import co.valmetro.evlera.base.api.service.MemberApi;

import co.evlera.common.analytics.AppsFlyerEventTracker;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UIExceptionViewModelFactory implements Factory<UIExceptionViewModel> {
  public final Provider<MemberApi> memberApiProvider;

  public final Provider<Navigator> navigatorProvider;

  /**
   * Supplies the AppsFlyerEventTracker passed as the third constructor argument.
   */
  public final Provider<AppsFlyerEventTracker> analyticsProvider;

  public UIExceptionViewModelFactory(Provider<MemberApi> memberApiProvider,
      Provider<Navigator> navigatorProvider, Provider<AppsFlyerEventTracker> analyticsProvider) {
    this.memberApiProvider = memberApiProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public UIExceptionViewModel get() {
    // Every call reads all three providers and returns a new view model; the factory holds no view
    // model between calls.
    return newInstance(memberApiProvider.get(), navigatorProvider.get(), analyticsProvider.get());
  }

  /**
   * Only stores the providers; nothing is fetched until get is called.
   */
  public static UIExceptionViewModelFactory create(Provider<MemberApi> memberApiProvider,
      Provider<Navigator> navigatorProvider, Provider<AppsFlyerEventTracker> analyticsProvider) {
    return new UIExceptionViewModelFactory(memberApiProvider, navigatorProvider, analyticsProvider);
  }

  /**
   * The argument order memberApi, navigator, analytics follows the UIExceptionViewModel
   * constructor.
   */
  public static UIExceptionViewModel newInstance(MemberApi memberApi, Navigator navigator,
      AppsFlyerEventTracker analytics) {
    return new UIExceptionViewModel(memberApi, navigator, analytics);
  }
}
