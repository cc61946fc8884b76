/*
 * Dagger factory for LiveEndEventProperty with no dependencies. create always returns the one
 * shared factory kept in the nested holder, while get and newInstance build a new
 * LiveEndEventProperty on every call.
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
public final class LiveEndEventPropertyFactory implements Factory<LiveEndEventProperty> {
  @Override
  public LiveEndEventProperty get() {
    return newInstance();
  }

  public static LiveEndEventPropertyFactory create() {
    return InstanceHolder.getInstance();
  }

  public static LiveEndEventProperty newInstance() {
    return new LiveEndEventProperty();
  }

  // The holder class delays creating INSTANCE until getInstance is first called, relying on the
  // JVM's lazy class initialization.
  public static final class InstanceHolder {
    public static final LiveEndEventPropertyFactory INSTANCE = new LiveEndEventPropertyFactory();

    public static LiveEndEventPropertyFactory getInstance() {
      return INSTANCE;
    }
  }
}
