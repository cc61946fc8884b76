/*
 * Registers AttachmentVideoViewModel with Hilt's view model lookup through two modules that share
 * the fully qualified class name as a string key. The ViewModelComponent module binds the instance
 * into the view model map under that key. The ActivityRetainedComponent module adds the same key
 * to the key set. The two strings must stay identical so that the key set and the map agree.
 */
package co.valmetro.evlera.common.ui.compose.media;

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

@OriginatingElement(topLevelClass = AttachmentVideoViewModel.class)
public final class AttachmentVideoViewModelHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class AttachmentVideoViewModelBindings {
    @Binds
    @IntoMap
    @StringKey("co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AttachmentVideoViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class AttachmentVideoViewModelKeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      return "co.valmetro.evlera.common.ui.compose.media.AttachmentVideoViewModel";
    }
  }
}
