/*
 * Supplies a LiveNoticeSource by calling WTvAppModule.provideLogWrapper, which takes no inputs;
 * create() returns a single shared factory with no fields, held by InstanceHolder.
 */
package co.valmetro.tv.evlera.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import core.LiveNoticeSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ServiceFactory implements Factory<LiveNoticeSource> {
  @Override
  public LiveNoticeSource get() {
    return provideService();
  }

  public static ServiceFactory create() {
    return InstanceHolder.getInstance();
  }

  public static LiveNoticeSource provideService() {
    // The result is bound as LiveNoticeSource whatever the method is called, and a null result
    // throws.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideLogWrapper());
  }

  public static final class InstanceHolder {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public static ServiceFactory getInstance() {
      return INSTANCE;
    }
  }
}
