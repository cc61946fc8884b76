/*
 * Supplies the SmsVerificationViewModel key string for the key set by calling
 * ViewModelKeyModule.provideViewModelKey, and throws if that returns null. The factory holds no
 * state, so create always returns the one shared instance from the holder class.
 */
package co.valmetro.evlera.ui.community.sms;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SmsViewModelKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static SmsViewModelKeySetProvider create() {
    return SmsKeySetProviderHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(SmsViewModelHiltModule.ViewModelKeyModule.provideViewModelKey());
  }

  public static final class SmsKeySetProviderHolder {
    /**
     * Built once, when the holder class is first loaded.
     */
    public static final SmsViewModelKeySetProvider INSTANCE = new SmsViewModelKeySetProvider();

    public static SmsViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
