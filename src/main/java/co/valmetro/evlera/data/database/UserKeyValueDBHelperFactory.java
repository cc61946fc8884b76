/*
 * Dagger factory that builds UserKeyValueDBHelper from a WRoomDatabase and a coroutine dispatcher,
 * the latter carrying the IoDispatcher qualifier. The providers are held from construction. Each
 * get() resolves both and hands them to newInstance, so every call returns a newly built helper.
 */
package co.valmetro.evlera.data.database;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class UserKeyValueDBHelperFactory implements Factory<UserKeyValueDBHelper> {
  public final Provider<WRoomDatabase> dbProvider;

  /**
   * Supplies the dispatcher the helper receives; the qualifier in the class annotation marks it as
   * the IoDispatcher binding.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public UserKeyValueDBHelperFactory(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dbProvider = dbProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UserKeyValueDBHelper get() {
    // No result is cached between calls; sharing depends only on what the providers return.
    return newInstance(dbProvider.get(), dispatcherProvider.get());
  }

  public static UserKeyValueDBHelperFactory create(Provider<WRoomDatabase> dbProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UserKeyValueDBHelperFactory(dbProvider, dispatcherProvider);
  }

  public static UserKeyValueDBHelper newInstance(WRoomDatabase db, CoroutineDispatcher dispatcher) {
    return new UserKeyValueDBHelper(db, dispatcher);
  }
}
