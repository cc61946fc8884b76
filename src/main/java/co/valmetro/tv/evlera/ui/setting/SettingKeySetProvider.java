/*
 * Supplies the string that SettingViewModelModule's key() returns as a Hilt key-set entry. Both
 * get and keySet call that method and reject null via checkNotNullFromProvides, and create returns
 * one shared instance.
 */
package co.valmetro.tv.evlera.ui.setting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class SettingKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static SettingKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static String keySet() {
    return Preconditions.checkNotNullFromProvides(SettingViewModelModule.SettingViewModelKey.key());
  }

  /**
   * Holder class: the single instance is built when this class first loads.
   */
  public static final class InstanceHolder {
    public static final SettingKeySetProvider INSTANCE = new SettingKeySetProvider();

    public static SettingKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
