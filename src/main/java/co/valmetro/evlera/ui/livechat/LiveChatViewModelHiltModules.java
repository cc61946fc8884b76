/*
 * Registers LiveChatViewModel with Hilt's view model lookup through two nested modules. The key
 * module, installed in the activity-retained component, adds the class name to the set of view
 * model keys. The binds module, installed in the view model component, puts the instance into the
 * view model map under that same string.
 */
package co.valmetro.evlera.ui.livechat;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = LiveChatViewModel.class
)
public final class LiveChatViewModelHiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class LiveChatViewModelKeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String viewModelKey() {
      // This string must equal the StringKey on bindViewModel below, because the key set entry and
      // the map entry are matched by it.
      return "co.valmetro.evlera.ui.livechat.LiveChatViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class LiveChatViewModelBindsModule {
    @Binds
    @IntoMap
    @StringKey("co.valmetro.evlera.ui.livechat.LiveChatViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(LiveChatViewModel viewModel);
  }
}
