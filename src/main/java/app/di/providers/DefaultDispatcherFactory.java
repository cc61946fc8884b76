/*
 * Dependency-free Dagger factory that returns the dispatcher CoroutineModule supplies for the
 * default qualifier. get() delegates straight to the static provide method, which throws on a null
 * module result.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.DefaultDispatcher")
@DaggerGenerated
public final class DefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static DefaultDispatcherFactory create() {
    // With no fields, a single shared factory from SingletonHolder is enough for all callers.
    return DefaultDispatcherFactory.SingletonHolder.getInstance();
  }

  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideDefaultDispatcher());
  }

  public static final class SingletonHolder {
    public static final DefaultDispatcherFactory INSTANCE = new DefaultDispatcherFactory();

    public static DefaultDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
