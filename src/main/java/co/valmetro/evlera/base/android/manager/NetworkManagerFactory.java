package co.valmetro.evlera.base.android.manager;

import android.net.ConnectivityManager;

import logging.AppLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope metadata marks this binding unscoped. Each injection site gets its own
 * NetworkManager and its own ConnectivityManager lookup.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkManagerFactory implements Factory<NetworkManager> {
  public final ly.c_2<ConnectivityManager> connectivityManagerProvider;

  public final ly.c_2<AppLogger> preferencesProvider;

  public NetworkManagerFactory(ly.c_2<ConnectivityManager> connectivityManagerProvider,
      ly.c_2<AppLogger> preferencesProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NetworkManager get() {
    return newInstance(connectivityManagerProvider.get(), preferencesProvider.get());
  }

  public static NetworkManagerFactory create(
      ly.c_2<ConnectivityManager> connectivityManagerProvider,
      ly.c_2<AppLogger> preferencesProvider) {
    return new NetworkManagerFactory(connectivityManagerProvider, preferencesProvider);
  }

  public static NetworkManager newInstance(ConnectivityManager connectivityManager,
      AppLogger preferences) {
    return new NetworkManager(connectivityManager, preferences);
  }
}
