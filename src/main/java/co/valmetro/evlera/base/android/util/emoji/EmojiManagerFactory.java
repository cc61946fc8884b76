/*
 * Dagger factory that builds an EmojiManager from an application Context and a Logger. get() pulls
 * one value from each provider and passes both to newInstance, which calls the constructor
 * directly. The annotations only record the ApplicationContext qualifier and Singleton scope for
 * Dagger, and no instance is cached here.
 */
package co.valmetro.evlera.base.android.util.emoji;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import co.valmetro.evlera.base.android.util.Logger;

@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@ScopeMetadata("javax.inject.Singleton")
public final class EmojiManagerFactory implements Factory<EmojiManager> {
  public final Provider<Context> contextProvider;

  public final Provider<Logger> dependencyProvider;

  public EmojiManagerFactory(Provider<Context> contextProvider,
      Provider<Logger> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public EmojiManager get() {
    // Each call asks both providers again and builds a new EmojiManager.
    return newInstance(contextProvider.get(), dependencyProvider.get());
  }

  public static EmojiManagerFactory create(Provider<Context> contextProvider,
      Provider<Logger> dependencyProvider) {
    return new EmojiManagerFactory(contextProvider, dependencyProvider);
  }

  // Static entry point that bypasses the providers, for callers that already hold both
  // dependencies.
  public static EmojiManager newInstance(Context context, Logger dependency) {
    return new EmojiManager(context, dependency);
  }
}
