/*
 * Creates PhotoUploader objects for Dagger. The constructor or create stores five providers, and
 * get resolves each one and passes the values to newInstance, which runs the PhotoUploader
 * constructor.
 */
package co.valmetro.evlera.base.api.upload;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.AppInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

import co.valmetro.evlera.data.repository.UploadRepository;

/**
 * ScopeMetadata is empty and get caches nothing, so each call returns a new PhotoUploader. The
 * qualifiers listed here are the application context and the IO dispatcher.
 */
@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "co.valmetro.evlera.base.di.IoDispatcher"})
@ScopeMetadata
public final class PhotoUploaderFactory implements Factory<PhotoUploader> {
  public final Provider<Context> context;

  public final Provider<AppInfoProvider> managerProvider;

  public final Provider<UploadRepository> fileProvider;

  public final Provider<Logger> loggerProvider;

  public final Provider<CoroutineDispatcher> dispatcher;

  public PhotoUploaderFactory(Provider<Context> context,
      Provider<AppInfoProvider> managerProvider, Provider<UploadRepository> fileProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineDispatcher> dispatcher) {
    this.context = context;
    this.managerProvider = managerProvider;
    this.fileProvider = fileProvider;
    this.loggerProvider = loggerProvider;
    this.dispatcher = dispatcher;
  }

  @Override
  public PhotoUploader get() {
    // Each provider is read once per get call, in the same order as the parameters of newInstance.
    return newInstance(context.get(), managerProvider.get(), fileProvider.get(), loggerProvider.get(), dispatcher.get());
  }

  public static PhotoUploaderFactory create(Provider<Context> context,
      Provider<AppInfoProvider> managerProvider, Provider<UploadRepository> fileProvider,
      Provider<Logger> loggerProvider, Provider<CoroutineDispatcher> dispatcher) {
    return new PhotoUploaderFactory(context, managerProvider, fileProvider, loggerProvider, dispatcher);
  }

  // Lets a caller that already holds the five dependencies build a PhotoUploader directly.
  public static PhotoUploader newInstance(Context context, AppInfoProvider manager,
      UploadRepository file, Logger logger, CoroutineDispatcher dispatcher) {
    return new PhotoUploader(context, manager, file, logger, dispatcher);
  }
}
