package co.valmetro.evlera.ui.community.password;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

/**
 * Stateless, so create() always returns the single INSTANCE held by the nested holder.
 */
@e_2
@q_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@r_2
public final class PostPasswordDialogKeySetFactory implements h_2<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static PostPasswordDialogKeySetFactory create() {
    return PostPasswordDialogKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    // Derived from PostPasswordDialogViewModelKey.provide(), so renaming the view model changes
    // this value as well.
    return o_2.f(PostPasswordDialogViewModelModule.PostPasswordDialogViewModelKey.provide());
  }

  public static final class PostPasswordDialogKeySetHolder {
    public static final PostPasswordDialogKeySetFactory INSTANCE = new PostPasswordDialogKeySetFactory();

    public static PostPasswordDialogKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
