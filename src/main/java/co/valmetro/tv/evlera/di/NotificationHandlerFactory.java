package co.valmetro.tv.evlera.di;

import co.valmetro.evlera.base.android.manager.NotificationHandler;
import co.valmetro.evlera.base.android.manager.NotificationOptions;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The NotificationHandler that the PushManager provider (AppManagerFactory) takes, from
 * WTvAppModule.provideNotificationHandler.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NotificationHandlerFactory implements Factory<NotificationHandler> {
  public final javax.inject.Provider<NotificationOptions> optionsProvider;

  public NotificationHandlerFactory(javax.inject.Provider<NotificationOptions> optionsProvider) {
    this.optionsProvider = optionsProvider;
  }

  @Override
  public NotificationHandler get() {
    return provideNotificationHandler(optionsProvider.get());
  }

  public static NotificationHandler provideNotificationHandler(NotificationOptions options) {
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideNotificationHandler(options));
  }
}
