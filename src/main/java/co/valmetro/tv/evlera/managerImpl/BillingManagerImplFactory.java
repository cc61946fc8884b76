/*
 * Dagger factory for BillingManagerImpl, which needs no dependencies. create hands out one shared
 * factory held in InstanceHolder, whose field the JVM initializes on first access. get() and
 * newInstance still build a new BillingManagerImpl on every call.
 */
package co.valmetro.tv.evlera.managerImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BillingManagerImplFactory implements Factory<BillingManagerImpl> {
  @Override
  public BillingManagerImpl get() {
    return newInstance();
  }

  public static BillingManagerImplFactory create() {
    return InstanceHolder.getInstance();
  }

  public static BillingManagerImpl newInstance() {
    return new BillingManagerImpl();
  }

  public static final class InstanceHolder {
    public static final BillingManagerImplFactory INSTANCE = new BillingManagerImplFactory();

    public static BillingManagerImplFactory getInstance() {
      return INSTANCE;
    }
  }
}
