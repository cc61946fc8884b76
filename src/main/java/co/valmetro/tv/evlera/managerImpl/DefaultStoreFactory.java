/*
 * Dagger factory producing NoOpActivityHandler, which takes no constructor arguments. create
 * always returns the same factory from InstanceHolder, which the JVM initializes on first access.
 * get() and newInstance construct a new NoOpActivityHandler on every call.
 */
package co.valmetro.tv.evlera.managerImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultStoreFactory implements Factory<NoOpActivityHandler> {
  @Override
  public NoOpActivityHandler get() {
    return newInstance();
  }

  public static DefaultStoreFactory create() {
    return InstanceHolder.getInstance();
  }

  public static NoOpActivityHandler newInstance() {
    return new NoOpActivityHandler();
  }

  public static final class InstanceHolder {
    public static final DefaultStoreFactory INSTANCE = new DefaultStoreFactory();

    public static DefaultStoreFactory getInstance() {
      return INSTANCE;
    }
  }
}
