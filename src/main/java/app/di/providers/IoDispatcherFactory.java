/*
 * Dagger factory with no inputs that returns the IO-qualified dispatcher from CoroutineModule.
 * Each get() calls the module again, and a null result makes the static provide method throw.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class IoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static IoDispatcherFactory create() {
    // The factory is stateless, so the one instance held by SingletonHolder is handed out every
    // time.
    return IoDispatcherFactory.SingletonHolder.getInstance();
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideIoDispatcher());
  }

  public static final class SingletonHolder {
    public static final IoDispatcherFactory INSTANCE = new IoDispatcherFactory();

    public static IoDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
