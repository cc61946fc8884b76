/*
 * Unscoped Dagger factory that returns the main-qualified dispatcher from CoroutineModule. get()
 * forwards to the static provide method, which throws if the module yields null.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.MainDispatcher")
@DaggerGenerated
public final class MainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  public static MainDispatcherFactory create() {
    // Stateless factory, so every create() call returns the same shared SingletonHolder instance.
    return MainDispatcherFactory.SingletonHolder.getInstance();
  }

  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideMainDispatcher());
  }

  public static final class SingletonHolder {
    public static final MainDispatcherFactory INSTANCE = new MainDispatcherFactory();

    public static MainDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
