/*
 * Registers SmsVerificationViewModel with Hilt's view model lookup in two halves.
 * ViewModelKeyModule adds the class name to the key set in the activity-retained component.
 * ViewModelBindingModule binds the view model into a map under the same string in the view model
 * component.
 */
package co.valmetro.evlera.ui.community.sms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = SmsVerificationViewModel.class
)
public final class SmsViewModelHiltModule {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provideViewModelKey() {
      // This string must match the StringKey on bindViewModel exactly, or the key set and the map
      // no longer line up.
      return "co.valmetro.evlera.ui.community.sms.SmsVerificationViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    public ViewModelBindingModule() {
    }

    @Binds
    @HiltViewModelMap
    @StringKey(
        "co.valmetro.evlera.ui.community.sms.SmsVerificationViewModel"
    )
    @IntoMap
    public abstract ViewModel bindViewModel(SmsVerificationViewModel vm);
  }
}
