package co.valmetro.evlera.ui.community.password;

import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import logging.Logger3;

/**
 * Builds PostPasswordDialogViewModel from a PostApi and a logger. Each get() makes a new view
 * model.
 */
@e_2
@q_2
@r_2
public final class PostPasswordDialogViewModelFactory implements h_2<PostPasswordDialogViewModel> {
  public final ly.c_2<PostApi> postApiProvider;

  public final ly.c_2<Logger3> loggerProvider;

  public PostPasswordDialogViewModelFactory(ly.c_2<PostApi> postApiProvider,
      ly.c_2<Logger3> loggerProvider) {
    this.postApiProvider = postApiProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PostPasswordDialogViewModel get() {
    // Providers are read at call time, not at construction, and in newInstance's parameter order.
    return newInstance(postApiProvider.get(), loggerProvider.get());
  }

  public static PostPasswordDialogViewModelFactory create(ly.c_2<PostApi> postApiProvider,
      ly.c_2<Logger3> loggerProvider) {
    return new PostPasswordDialogViewModelFactory(postApiProvider, loggerProvider);
  }

  public static PostPasswordDialogViewModel newInstance(PostApi postApi, Logger3 logger) {
    return new PostPasswordDialogViewModel(postApi, logger);
  }
}
