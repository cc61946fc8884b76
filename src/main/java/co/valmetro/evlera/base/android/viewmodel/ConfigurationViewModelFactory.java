/*
 * Dagger factory that builds a ConfigurationStore from an injected Configuration. get() reads the
 * provider on every call and wraps the value in a new store, with no caching. newInstance does the
 * same construction for a caller that already holds a Configuration, and create only wraps a
 * provider.
 */
package co.valmetro.evlera.base.android.viewmodel;

import android.content.res.Configuration;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConfigurationViewModelFactory implements Factory<ConfigurationStore> {
  public final Provider<Configuration> configurationProvider;

  public ConfigurationViewModelFactory(final Provider<Configuration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConfigurationStore get() {
    return newInstance(configurationProvider.get());
  }

  public static ConfigurationViewModelFactory create(final Provider<Configuration> configurationProvider) {
    return new ConfigurationViewModelFactory(configurationProvider);
  }

  public static ConfigurationStore newInstance(final Configuration configuration) {
    return new ConfigurationStore(configuration);
  }
}
