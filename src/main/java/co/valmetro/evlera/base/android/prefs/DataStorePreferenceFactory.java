/*
 * Builds DataStorePreference instances for dependency injection from three providers kept at
 * construction: the preference store, AesUtil and a coroutine dispatcher. Each get() call takes
 * one value from each provider and hands them to newInstance, which calls the DataStorePreference
 * constructor.
 */
package co.valmetro.evlera.base.android.prefs;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import co.valmetro.evlera.base.android.util.AesUtil;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class DataStorePreferenceFactory implements Factory<DataStorePreference> {
  public final Provider<DataStore<Preferences>> dataStoreProvider;

  public final Provider<AesUtil> utilProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public DataStorePreferenceFactory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<AesUtil> utilProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.utilProvider = utilProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DataStorePreference get() {
    // The factory keeps nothing between calls, so each get() builds a new DataStorePreference; any
    // sharing of a single object has to be arranged around this factory, not inside it.
    return newInstance(dataStoreProvider.get(), utilProvider.get(), dispatcherProvider.get());
  }

  public static DataStorePreferenceFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider, Provider<AesUtil> utilProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DataStorePreferenceFactory(dataStoreProvider, utilProvider, dispatcherProvider);
  }

  /**
   * Takes ready values instead of providers, so code that already holds a store, an AesUtil and a
   * dispatcher can build the object directly.
   */
  public static DataStorePreference newInstance(DataStore<Preferences> dataStore, AesUtil util,
      CoroutineDispatcher dispatcher) {
    return new DataStorePreference(dataStore, util, dispatcher);
  }
}
