/*
 * Dagger factory with no dependencies that produces a CoroutineScopeHolder by calling
 * CoroutineModule's provideScopeHolder and rejecting a null result. The empty scope metadata marks
 * it unscoped, so each get() asks the module again.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.di.CoroutineScopeHolder;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.CloseableScope")
@DaggerGenerated
public final class CloseableScopeFactory implements Factory<CoroutineScopeHolder> {
  @Override
  public CoroutineScopeHolder get() {
    return provideCloseableScope();
  }

  public static CloseableScopeFactory create() {
    // The factory holds no state, so one shared instance from SingletonHolder serves every caller.
    return CloseableScopeFactory.SingletonHolder.getInstance();
  }

  public static CoroutineScopeHolder provideCloseableScope() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideScopeHolder());
  }

  public static final class SingletonHolder {
    public static final CloseableScopeFactory INSTANCE = new CloseableScopeFactory();

    public static CloseableScopeFactory getInstance() {
      return INSTANCE;
    }
  }
}
