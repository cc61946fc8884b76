/*
 * Builds SmsVerificationViewModel instances from three providers: a UserApi, a Logger and a
 * SmsVerificationAnalytics. The injection graph gets the factory through create. Each get call
 * then reads one value from every provider and passes them to the constructor through
 * newSmsVerificationViewModel. Nothing is cached, so every get returns a new view model.
 */
package co.valmetro.evlera.ui.community.sms;

import co.valmetro.evlera.base.api.service.UserApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SmsVerificationViewModelFactory implements Factory<SmsVerificationViewModel> {
  public final Provider<UserApi> userApiProvider;

  /**
   * Despite its name, this provider supplies the Logger, which is the view model's second
   * constructor argument.
   */
  public final Provider<Logger> smsSessionStoreProvider;

  /**
   * Supplies the SmsVerificationAnalytics that becomes the third constructor argument.
   */
  public final Provider<SmsVerificationAnalytics> smsVerifierProvider;

  public SmsVerificationViewModelFactory(Provider<UserApi> userApiProvider,
      Provider<Logger> smsSessionStoreProvider,
      Provider<SmsVerificationAnalytics> smsVerifierProvider) {
    this.userApiProvider = userApiProvider;
    this.smsSessionStoreProvider = smsSessionStoreProvider;
    this.smsVerifierProvider = smsVerifierProvider;
  }

  @Override
  public SmsVerificationViewModel get() {
    // The providers are read on every call, in constructor order, so each view model gets whatever
    // they hand out at that moment.
    return newSmsVerificationViewModel(userApiProvider.get(), smsSessionStoreProvider.get(), smsVerifierProvider.get());
  }

  public static SmsVerificationViewModelFactory create(Provider<UserApi> userApiProvider,
      Provider<Logger> smsSessionStoreProvider,
      Provider<SmsVerificationAnalytics> smsVerifierProvider) {
    return new SmsVerificationViewModelFactory(userApiProvider, smsSessionStoreProvider, smsVerifierProvider);
  }

  /**
   * Argument order must follow the SmsVerificationViewModel constructor: UserApi, Logger, then
   * SmsVerificationAnalytics. The parameter names do not affect which type goes where.
   */
  public static SmsVerificationViewModel newSmsVerificationViewModel(UserApi userApi,
      Logger smsSessionStore, SmsVerificationAnalytics smsVerifier) {
    return new SmsVerificationViewModel(userApi, smsSessionStore, smsVerifier);
  }
}
