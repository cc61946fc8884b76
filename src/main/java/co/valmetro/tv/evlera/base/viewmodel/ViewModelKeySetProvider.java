/*
 * Supplies the key-set string for WTvSharedViewModel, which it reads from
 * SharedViewModelModule.SharedViewModelKey.getViewModelClassName(). The factory has no fields, so
 * one shared instance in InstanceHolder serves every caller of create().
 */
package co.valmetro.tv.evlera.base.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@DaggerGenerated
@ScopeMetadata
public final class ViewModelKeySetProvider implements Factory<String> {
    @Override
    public String get() {
        return provideKeySet();
    }

    public static ViewModelKeySetProvider create() {
        return InstanceHolder.getInstance();
    }

    public static String provideKeySet() {
        // checkNotNullFromProvides throws if the method returned null, so callers always get a
        // non-null class name.
        return Preconditions.checkNotNullFromProvides(SharedViewModelModule.SharedViewModelKey.getViewModelClassName());
    }

    public static final class InstanceHolder {
        public static final ViewModelKeySetProvider INSTANCE = new ViewModelKeySetProvider();

        public static ViewModelKeySetProvider getInstance() {
            return INSTANCE;
        }
    }
}
