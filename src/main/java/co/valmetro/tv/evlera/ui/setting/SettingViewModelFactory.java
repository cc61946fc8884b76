/*
 * Builds WTvSettingViewModel from seven injected providers: a bus, a language manager, preference
 * storage and four notice and community use cases. The constructor and create only store the
 * providers. On each call, get resolves all seven and hands the values to newInstance, which calls
 * the view model constructor. The QualifierMetadata names WTvPreferenceStorage, a qualifier
 * applied to one of the injected dependencies.
 */
package co.valmetro.tv.evlera.ui.setting;

import co.valmetro.tv.evlera.domain.GetCommunityNoticesUseCase;
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase;
import co.valmetro.tv.evlera.domain.GetNoticeUseCase;
import co.valmetro.tv.evlera.domain.GetServiceNoticesUseCase;
import co.valmetro.evlera.base.android.globalbus.GlobalBus;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
@dagger.internal.DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.WTvPreferenceStorage")
@ScopeMetadata
public final class SettingViewModelFactory implements Factory<WTvSettingViewModel> {
  /**
   * Fields hold providers rather than values, so nothing is resolved until get runs.
   */
  public final javax.inject.Provider<GlobalBus> bus;

  public final javax.inject.Provider<ServiceLanguageManager> serviceLanguageManager;

  public final javax.inject.Provider<PreferenceStorage> prefStorageProvider;

  public final javax.inject.Provider<GetJoinedCommunitiesUseCase> joinedCommunitiesUseCase;

  public final javax.inject.Provider<GetCommunityNoticesUseCase> communityNoticesUseCase;

  public final javax.inject.Provider<GetServiceNoticesUseCase> serviceNoticesUseCase;

  public final javax.inject.Provider<GetNoticeUseCase> noticeUseCase;

  /**
   * Providers are stored without checks, so a null one fails only when get calls it.
   */
  public SettingViewModelFactory(javax.inject.Provider<GlobalBus> bus,
      javax.inject.Provider<ServiceLanguageManager> serviceLanguageManager,
      javax.inject.Provider<PreferenceStorage> prefStorageProvider,
      javax.inject.Provider<GetJoinedCommunitiesUseCase> joinedCommunitiesUseCase,
      javax.inject.Provider<GetCommunityNoticesUseCase> communityNoticesUseCase,
      javax.inject.Provider<GetServiceNoticesUseCase> serviceNoticesUseCase,
      javax.inject.Provider<GetNoticeUseCase> noticeUseCase) {
    this.bus = bus;
    this.serviceLanguageManager = serviceLanguageManager;
    this.prefStorageProvider = prefStorageProvider;
    this.joinedCommunitiesUseCase = joinedCommunitiesUseCase;
    this.communityNoticesUseCase = communityNoticesUseCase;
    this.serviceNoticesUseCase = serviceNoticesUseCase;
    this.noticeUseCase = noticeUseCase;
  }

  @Override
  public WTvSettingViewModel get() {
    // Arguments follow the WTvSettingViewModel constructor order: bus, language manager, storage,
    // then joined communities, community notices, service notices and notice. All seven types
    // differ, so a swapped pair fails to compile rather than passing a wrong object.
    return newInstance(bus.get(), serviceLanguageManager.get(), prefStorageProvider.get(), joinedCommunitiesUseCase.get(), communityNoticesUseCase.get(), serviceNoticesUseCase.get(), noticeUseCase.get());
  }

  /**
   * Only wraps the seven providers; no provider is asked for a value here.
   */
  public static SettingViewModelFactory create(javax.inject.Provider<GlobalBus> bus,
      javax.inject.Provider<ServiceLanguageManager> serviceLanguageManager,
      javax.inject.Provider<PreferenceStorage> prefStorageProvider,
      javax.inject.Provider<GetJoinedCommunitiesUseCase> joinedCommunitiesUseCase,
      javax.inject.Provider<GetCommunityNoticesUseCase> communityNoticesUseCase,
      javax.inject.Provider<GetServiceNoticesUseCase> serviceNoticesUseCase,
      javax.inject.Provider<GetNoticeUseCase> noticeUseCase) {
    return new SettingViewModelFactory(bus, serviceLanguageManager, prefStorageProvider, joinedCommunitiesUseCase, communityNoticesUseCase, serviceNoticesUseCase, noticeUseCase);
  }

  /**
   * Lets a caller that already holds resolved values build the view model without providers; get
   * delegates here.
   */
  public static WTvSettingViewModel newInstance(GlobalBus bus,
      ServiceLanguageManager serviceLanguageManager, PreferenceStorage prefStorage,
      GetJoinedCommunitiesUseCase joinedCommunitiesUseCase,
      GetCommunityNoticesUseCase communityNoticesUseCase,
      GetServiceNoticesUseCase serviceNoticesUseCase, GetNoticeUseCase noticeUseCase) {
    return new WTvSettingViewModel(bus, serviceLanguageManager, prefStorage, joinedCommunitiesUseCase, communityNoticesUseCase, serviceNoticesUseCase, noticeUseCase);
  }
}
