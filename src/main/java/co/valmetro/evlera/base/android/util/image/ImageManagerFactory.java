/*
 * Dagger factory that builds an ImageEditor from an application Context and a Logger. get() pulls
 * one value from each provider and forwards both to newInstance, which calls the constructor
 * directly. The empty scope metadata marks it as unscoped, so every get() produces a separate
 * ImageEditor.
 */
package co.valmetro.evlera.base.android.util.image;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import co.valmetro.evlera.base.android.util.Logger;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class ImageManagerFactory implements Factory<ImageEditor> {
  public final Provider<Context> contextProvider;

  public final Provider<Logger> dependencyProvider;

  public ImageManagerFactory(Provider<Context> contextProvider,
      Provider<Logger> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ImageEditor get() {
    // Both providers are queried again on each call, so the two dependencies are not cached
    // between instances.
    return newInstance(contextProvider.get(), dependencyProvider.get());
  }

  public static ImageManagerFactory create(Provider<Context> contextProvider,
      Provider<Logger> dependencyProvider) {
    return new ImageManagerFactory(contextProvider, dependencyProvider);
  }

  /**
   * Static construction path for callers that already hold the Context and Logger, without going
   * through providers.
   */
  public static ImageEditor newInstance(Context context, Logger dependency) {
    return new ImageEditor(context, dependency);
  }
}
