/*
 * Dagger factory producing NoOpInsetsManager instances with no dependencies. One factory object is
 * shared through InstanceHolder and created when that holder class is first used. get() still
 * creates a new NoOpInsetsManager each time it is called.
 */
package co.valmetro.tv.evlera.managerImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultServiceFactory implements Factory<NoOpInsetsManager> {
  @Override
  public NoOpInsetsManager get() {
    return newInstance();
  }

  public static DefaultServiceFactory create() {
    return InstanceHolder.getInstance();
  }

  public static NoOpInsetsManager newInstance() {
    return new NoOpInsetsManager();
  }

  public static final class InstanceHolder {
    public static final DefaultServiceFactory INSTANCE = new DefaultServiceFactory();

    public static DefaultServiceFactory getInstance() {
      return INSTANCE;
    }
  }
}
