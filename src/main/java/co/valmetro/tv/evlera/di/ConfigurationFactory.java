/*
 * Obtains an android Configuration from the application Context through
 * WTvAppModule.provideConfiguration. The binding is unscoped, so each get() reads the Context
 * provider and calls the module again instead of reusing an earlier Configuration.
 */
package co.valmetro.tv.evlera.di;

import android.content.Context;
import android.content.res.Configuration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class ConfigurationFactory implements Factory<Configuration> {
  public final javax.inject.Provider<Context> contextProvider;

  public ConfigurationFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Configuration get() {
    return provideConfiguration(contextProvider.get());
  }

  public static ConfigurationFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ConfigurationFactory(contextProvider);
  }

  public static Configuration provideConfiguration(Context context) {
    // A null Configuration from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideConfiguration(context));
  }
}
