/*
 * Supplies the XMediaReportViewModel key string to the Hilt key set through one shared, stateless
 * instance. create() returns that instance, and get() reads the key through provideKeySet() from
 * KeyModule.provide().
 */
package co.valmetro.evlera.ui.community.post.mediareport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class XMediaReportViewModelKeyFactory implements Factory<String> {
  public static XMediaReportViewModelKeyFactory create() {
    return InstanceHolder.getInstance();
  }

  @Override
  public String get() {
    return provideKeySet();
  }

  public static String provideKeySet() {
    // checkNotNullFromProvides throws if provide() ever returns null, rather than letting null
    // into the key set.
    return Preconditions.checkNotNullFromProvides(XMediaReportViewModelHiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when the holder class is first initialized, which happens on the first
   * create() call and only once.
   */
  public static final class InstanceHolder {
    public static final XMediaReportViewModelKeyFactory INSTANCE = new XMediaReportViewModelKeyFactory();

    public static XMediaReportViewModelKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
