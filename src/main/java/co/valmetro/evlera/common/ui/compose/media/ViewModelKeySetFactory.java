/*
 * Supplies the AttachmentVideoViewModel key string through a Dagger factory qualified for the view
 * model key set. get and provideKeySet both delegate to the key module's provideKey and pass the
 * result through a non-null check. create returns the one shared instance held by InstanceHolder.
 */
package co.valmetro.evlera.common.ui.compose.media;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata({
  "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
})
@DaggerGenerated
public final class ViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static ViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(AttachmentVideoViewModelHiltModules.AttachmentVideoViewModelKeyModule.provideKey());
  }

  public static final class InstanceHolder {
    public static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();

    public static ViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
