/*
 * Sets the navigator field on an XMediaReportFragment: injectMembers resolves one Navigator from
 * the stored provider and passes it to injectNavigator, which assigns the field directly.
 */
package co.valmetro.evlera.ui.community.post.mediareport;

import dagger.MembersInjector;

import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class XMediaReportFragment_MembersInjector implements MembersInjector<XMediaReportFragment> {
  public final javax.inject.Provider<Navigator> navigatorProvider;

  public XMediaReportFragment_MembersInjector(javax.inject.Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<XMediaReportFragment> create(
      javax.inject.Provider<Navigator> navigatorProvider) {
    return new XMediaReportFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(XMediaReportFragment instance) {
    // Calls get() on each injection, so whether two fragments share one Navigator depends on the
    // provider's scope.
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Static and writes only the field, so it also works on a fragment this injector did not build;
   * it overwrites any navigator already set.
   */
  @InjectedFieldSignature("co.valmetro.evlera.ui.community.post.mediareport.XMediaReportFragment.navigator")
  public static void injectNavigator(XMediaReportFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
