/*
 * Supplies the welcome view model's key string as a Dagger Factory. Both get() and the static
 * provideKeySet() call the key module's provideViewModelKey and pass the result through Dagger's
 * not-null check. The factory keeps no state, so create() hands back one shared instance held in
 * InstanceHolder.
 */
package co.valmetro.tv.evlera.ui.exception.membership;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class MembershipViewModelKeySetFactory implements Factory<String> {
  public static final class InstanceHolder {
    public static final MembershipViewModelKeySetFactory INSTANCE = new MembershipViewModelKeySetFactory();

    public static MembershipViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }

  @Override
  public String get() {
    return provideKeySet();
  }

  public static MembershipViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(WTvMembershipWelcomeViewModelHiltModule.WTvMembershipWelcomeViewModelKeyModule.provideViewModelKey());
  }
}
