package co.valmetro.evlera.common.ui.compose.media;

import androidx.lifecycle.ViewModel;

import codegen.OriginatingElement;

import components.ActivityRetainedComponent;
import components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import di.Binds;
import di.Module;
import di.Provides;

import install.InstallIn;

import multibindings.IntoMap;
import multibindings.IntoSet;
import multibindings.StringKey;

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
