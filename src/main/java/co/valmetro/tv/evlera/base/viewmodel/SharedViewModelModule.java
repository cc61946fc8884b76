/*
 * Registers WTvSharedViewModel with Hilt's view-model lookup through two Dagger modules.
 * SharedViewModelBinding, installed in ViewModelComponent, binds the instance into a string-keyed
 * map of ViewModel. SharedViewModelKey, installed in ActivityRetainedComponent, adds a string to
 * the key set. Both strings are the same fully qualified class name, so the map key and the
 * key-set entry match.
 */
package co.valmetro.tv.evlera.base.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = WTvSharedViewModel.class)
public final class SharedViewModelModule {
    @dagger.Module
    @app.annotation.ComponentList(dagger.hilt.android.components.ViewModelComponent.class)
    public abstract static class SharedViewModelBinding {
        @dagger.Binds
        @dagger.multibindings.IntoMap
        @dagger.multibindings.StringKey("co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel")
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(WTvSharedViewModel viewModel);
    }

    @dagger.Module
    @app.annotation.ComponentList(dagger.hilt.android.components.ActivityRetainedComponent.class)
    public static final class SharedViewModelKey {
        public SharedViewModelKey() {
        }

        @Provides
        @dagger.multibindings.IntoSet
        @HiltViewModelMap.KeySet
        public static String getViewModelClassName() {
            return "co.valmetro.tv.evlera.base.viewmodel.WTvSharedViewModel";
        }
    }
}
