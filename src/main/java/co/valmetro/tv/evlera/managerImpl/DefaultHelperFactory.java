/*
 * Dagger factory that builds NoOpManager, which takes no constructor arguments. create returns the
 * single factory kept in InstanceHolder, set up when that holder class is first used. Each get()
 * still calls newInstance and constructs a new NoOpManager.
 */
package co.valmetro.tv.evlera.managerImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultHelperFactory implements Factory<NoOpManager> {
  @Override
  public NoOpManager get() {
    return newInstance();
  }

  public static DefaultHelperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static NoOpManager newInstance() {
    return new NoOpManager();
  }

  public static final class InstanceHolder {
    public static final DefaultHelperFactory INSTANCE = new DefaultHelperFactory();

    public static DefaultHelperFactory getInstance() {
      return INSTANCE;
    }
  }
}
