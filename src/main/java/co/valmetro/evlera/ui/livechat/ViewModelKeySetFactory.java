package co.valmetro.evlera.ui.livechat;

import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.r_2;

/**
 * Stateless, so a single shared instance serves every caller.
 */
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@e_2
@r_2
public final class ViewModelKeySetFactory implements h_2<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static ViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String keySet() {
    // The key text comes only from viewModelKey, so it is kept in one place.
    return o_2.f(LiveChatViewModelHiltModules.LiveChatViewModelKeyModule.viewModelKey());
  }

  public static final class InstanceHolder {
    public static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();

    public static ViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
