/*
 * Dagger factory for MediaEndImageEventProperty with no dependencies. create returns the single
 * shared factory held by the nested InstanceHolder, while get and newInstance construct a new
 * property object each time.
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
public final class MediaEndImageEventPropertyFactory implements Factory<MediaEndImageEventProperty> {
  @Override
  public MediaEndImageEventProperty get() {
    return newInstance();
  }

  public static MediaEndImageEventPropertyFactory create() {
    return InstanceHolder.getInstance();
  }

  public static MediaEndImageEventProperty newInstance() {
    return new MediaEndImageEventProperty();
  }

  // Because INSTANCE lives in its own nested class, the JVM creates it only when the holder is
  // first used, and class initialization makes that creation thread-safe.
  public static final class InstanceHolder {
    public static final MediaEndImageEventPropertyFactory INSTANCE = new MediaEndImageEventPropertyFactory();

    public static MediaEndImageEventPropertyFactory getInstance() {
      return INSTANCE;
    }
  }
}
