/*
 * Dagger factory that builds a NetworkManager from the platform ConnectivityManager and a Logger.
 * It resolves both providers on each get and forwards them through newInstance.
 */
package co.valmetro.evlera.base.android.manager;

import android.net.ConnectivityManager;

import co.valmetro.evlera.base.android.util.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * ScopeMetadata carries no value, so the binding is unscoped and a new NetworkManager is built
 * whenever one is requested.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkManagerFactory implements Factory<NetworkManager> {
  public final javax.inject.Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Yields the Logger, which is the second constructor argument.
   */
  public final javax.inject.Provider<Logger> preferencesProvider;

  public NetworkManagerFactory(javax.inject.Provider<ConnectivityManager> connectivityManagerProvider,
      javax.inject.Provider<Logger> preferencesProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NetworkManager get() {
    // ConnectivityManager is fetched first, which matches the constructor's parameter order.
    return newInstance(connectivityManagerProvider.get(), preferencesProvider.get());
  }

  public static NetworkManagerFactory create(
      javax.inject.Provider<ConnectivityManager> connectivityManagerProvider,
      javax.inject.Provider<Logger> preferencesProvider) {
    return new NetworkManagerFactory(connectivityManagerProvider, preferencesProvider);
  }

  public static NetworkManager newInstance(ConnectivityManager connectivityManager,
      Logger preferences) {
    return new NetworkManager(connectivityManager, preferences);
  }
}
