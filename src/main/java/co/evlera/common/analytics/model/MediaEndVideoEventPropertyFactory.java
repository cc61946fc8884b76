/*
 * Creates MediaEndVideoEventProperty objects without any dependencies. create hands out the single
 * factory kept in InstanceHolder, and every get or newInstance call returns a new property
 * instance.
 */
package co.evlera.common.analytics.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaEndVideoEventPropertyFactory implements Factory<MediaEndVideoEventProperty> {
  @Override
  public MediaEndVideoEventProperty get() {
    return newInstance();
  }

  public static MediaEndVideoEventPropertyFactory create() {
    return InstanceHolder.getInstance();
  }

  public static MediaEndVideoEventProperty newInstance() {
    return new MediaEndVideoEventProperty();
  }

  // Holder idiom: INSTANCE is built on first access to this nested class, and JVM class
  // initialization ensures only one is ever created.
  public static final class InstanceHolder {
    public static final MediaEndVideoEventPropertyFactory INSTANCE = new MediaEndVideoEventPropertyFactory();

    public static MediaEndVideoEventPropertyFactory getInstance() {
      return INSTANCE;
    }
  }
}
