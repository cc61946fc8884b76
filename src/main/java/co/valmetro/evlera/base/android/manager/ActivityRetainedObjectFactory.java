/*
 * Dagger factory for SystemUiManager, which takes no dependencies. create returns the single
 * factory object held in InstanceHolder, while get and newInstance construct a new SystemUiManager
 * on every call.
 */
package co.valmetro.evlera.base.android.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class ActivityRetainedObjectFactory implements Factory<SystemUiManager> {
  @Override
  public SystemUiManager get() {
    return newInstance();
  }

  public static ActivityRetainedObjectFactory create() {
    return InstanceHolder.getInstance();
  }

  public static SystemUiManager newInstance() {
    return new SystemUiManager();
  }

  /**
   * Nested holder whose INSTANCE is created when this class is first initialised, that is, on the
   * first create call.
   */
  public static final class InstanceHolder {
    public static final ActivityRetainedObjectFactory INSTANCE = new ActivityRetainedObjectFactory();

    public static ActivityRetainedObjectFactory getInstance() {
      return INSTANCE;
    }
  }
}
