/*
 * Builds a MembershipRepository from one MemberApi provider: create() wraps the provider, and
 * every get() reads it once and passes the value through newInstance() to the constructor.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.MemberApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MembershipRepositoryFactory implements Factory<MembershipRepository> {
  public final javax.inject.Provider<MemberApi> memberApiProvider;

  public MembershipRepositoryFactory(javax.inject.Provider<MemberApi> memberApiProvider) {
    this.memberApiProvider = memberApiProvider;
  }

  @Override
  public MembershipRepository get() {
    // Returns a new repository per call; the MemberApi is shared only if the provider returns the
    // same object each time.
    return newInstance(memberApiProvider.get());
  }

  public static MembershipRepositoryFactory create(javax.inject.Provider<MemberApi> memberApiProvider) {
    return new MembershipRepositoryFactory(memberApiProvider);
  }

  public static MembershipRepository newInstance(MemberApi memberApi) {
    return new MembershipRepository(memberApi);
  }
}
