/*
 * Registers UIExceptionViewModel with Hilt in two halves. ViewModelBindingModule puts the instance
 * into the ViewModel map of ViewModelComponent under its class name, and ViewModelKeyModule adds
 * the same name to the key set of ActivityRetainedComponent.
 */
package co.valmetro.evlera.ui.community.exception;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import app.annotation.ComponentList;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
  topLevelClass = UIExceptionViewModel.class
)
public final class UIExceptionHiltModule {

  @Module
  @ComponentList(ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    /**
     * This key must equal the string returned by provideViewModelKey, or the set entry and the map
     * entry will not match.
     */
    @StringKey("co.valmetro.evlera.ui.community.exception.UIExceptionViewModel")
    @Binds
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(UIExceptionViewModel viewModel);
  }

  @Module
  @ComponentList(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    @IntoSet
    @HiltViewModelMap.KeySet
    @Provides
    public static String provideViewModelKey() {
      return "co.valmetro.evlera.ui.community.exception.UIExceptionViewModel";
    }
  }
}
