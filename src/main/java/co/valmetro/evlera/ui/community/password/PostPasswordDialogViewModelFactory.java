/*
 * Builds PostPasswordDialogViewModel from a PostApi and a Logger for Dagger. create() stores the
 * two providers. get() pulls a value from each and passes them to newInstance, which calls the
 * constructor.
 */
package co.valmetro.evlera.ui.community.password;

import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostPasswordDialogViewModelFactory implements Factory<PostPasswordDialogViewModel> {
  public final javax.inject.Provider<PostApi> postApiProvider;

  public final javax.inject.Provider<Logger> loggerProvider;

  public PostPasswordDialogViewModelFactory(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<Logger> loggerProvider) {
    this.postApiProvider = postApiProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PostPasswordDialogViewModel get() {
    // Both providers are asked again on every call, so each view model gets whatever instance the
    // bindings' scopes yield at that moment.
    return newInstance(postApiProvider.get(), loggerProvider.get());
  }

  public static PostPasswordDialogViewModelFactory create(javax.inject.Provider<PostApi> postApiProvider,
      javax.inject.Provider<Logger> loggerProvider) {
    return new PostPasswordDialogViewModelFactory(postApiProvider, loggerProvider);
  }

  /**
   * Static, so the view model can be built from a PostApi and Logger already in hand, without any
   * providers.
   */
  public static PostPasswordDialogViewModel newInstance(PostApi postApi, Logger logger) {
    return new PostPasswordDialogViewModel(postApi, logger);
  }
}
