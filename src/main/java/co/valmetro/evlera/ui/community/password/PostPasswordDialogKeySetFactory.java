/*
 * Provides the PostPasswordDialogViewModel entry for Hilt's ViewModel key set. The factory holds
 * no state, so create() returns one shared instance from the holder, and get() defers to
 * provideKeySet().
 */
package co.valmetro.evlera.ui.community.password;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PostPasswordDialogKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static PostPasswordDialogKeySetFactory create() {
    return PostPasswordDialogKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    // Delegates to PostPasswordDialogViewModelModule's provide() and rejects a null result with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(PostPasswordDialogViewModelModule.PostPasswordDialogViewModelKey.provide());
  }

  public static final class PostPasswordDialogKeySetHolder {
    public static final PostPasswordDialogKeySetFactory INSTANCE = new PostPasswordDialogKeySetFactory();

    public static PostPasswordDialogKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
