package co.valmetro.tv.evlera.di;

import co.valmetro.evlera.base.android.manager.NotificationOptions;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * NotificationOptions for NotificationHandlerFactory, from WTvAppModule.provideNotificationOptions.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationOptionsFactory implements Factory<NotificationOptions> {
  @Override
  public NotificationOptions get() {
    return provideNotificationOptions();
  }

  public static NotificationOptions provideNotificationOptions() {
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideNotificationOptions());
  }
}
