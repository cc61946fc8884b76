/*
 * Creates SmsVerificationAnalytics from a ManagerInitializer supplied by a provider. create wraps
 * the provider, and each get call reads it once and builds a new analytics object through
 * newSmsVerifier, with no caching.
 */
package co.valmetro.evlera.ui.community.sms;

import co.valmetro.evlera.base.android.manager.ManagerInitializer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SmsVerifierFactory implements Factory<SmsVerificationAnalytics> {
  public final Provider<ManagerInitializer> sessionManagerProvider;

  public SmsVerifierFactory(Provider<ManagerInitializer> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SmsVerificationAnalytics get() {
    // The provider is read on each call, so two get calls give two separate instances.
    return newSmsVerifier(sessionManagerProvider.get());
  }

  public static SmsVerifierFactory create(Provider<ManagerInitializer> sessionManagerProvider) {
    return new SmsVerifierFactory(sessionManagerProvider);
  }

  public static SmsVerificationAnalytics newSmsVerifier(ManagerInitializer sessionManager) {
    return new SmsVerificationAnalytics(sessionManager);
  }
}
