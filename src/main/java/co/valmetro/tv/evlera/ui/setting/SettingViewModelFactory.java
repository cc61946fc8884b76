package co.valmetro.tv.evlera.ui.setting;

import co.valmetro.tv.evlera.domain.GetCommunityNoticesUseCase;
import co.valmetro.tv.evlera.domain.GetJoinedCommunitiesUseCase;
import co.valmetro.tv.evlera.domain.GetNoticeUseCase;
import co.valmetro.tv.evlera.domain.GetServiceNoticesUseCase;
import co.valmetro.evlera.base.android.globalbus.GlobalBus;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.r_2;

import storage.PreferenceStorage;

@dagger.internal.e_2
@QualifierMetadata("co.valmetro.evlera.base.di.WTvPreferenceStorage")
@r_2
public final class SettingViewModelFactory implements Factory<WTvSettingViewModel> {
  /**
   * There is one provider per constructor argument of WTvSettingViewModel, listed in the same
   * order.
   */
  public final ly.c_2<GlobalBus> bus;

  public final ly.c_2<ServiceLanguageManager> serviceLanguageManager;

  public final ly.c_2<PreferenceStorage> prefStorageProvider;

  public final ly.c_2<GetJoinedCommunitiesUseCase> joinedCommunitiesUseCase;

  public final ly.c_2<GetCommunityNoticesUseCase> communityNoticesUseCase;

  public final ly.c_2<GetServiceNoticesUseCase> serviceNoticesUseCase;

  public final ly.c_2<GetNoticeUseCase> noticeUseCase;

  public SettingViewModelFactory(ly.c_2<GlobalBus> bus,
      ly.c_2<ServiceLanguageManager> serviceLanguageManager,
      ly.c_2<PreferenceStorage> prefStorageProvider,
      ly.c_2<GetJoinedCommunitiesUseCase> joinedCommunitiesUseCase,
      ly.c_2<GetCommunityNoticesUseCase> communityNoticesUseCase,
      ly.c_2<GetServiceNoticesUseCase> serviceNoticesUseCase,
      ly.c_2<GetNoticeUseCase> noticeUseCase) {
    this.bus = bus;
    this.serviceLanguageManager = serviceLanguageManager;
    this.prefStorageProvider = prefStorageProvider;
    this.joinedCommunitiesUseCase = joinedCommunitiesUseCase;
    this.communityNoticesUseCase = communityNoticesUseCase;
    this.serviceNoticesUseCase = serviceNoticesUseCase;
    this.noticeUseCase = noticeUseCase;
  }

  /**
   * Arguments are evaluated left to right. If one provider throws, the providers after it are not
   * called and no view model is built.
   */
  @Override
  public WTvSettingViewModel get() {
    return newInstance(bus.get(), serviceLanguageManager.get(), prefStorageProvider.get(), joinedCommunitiesUseCase.get(), communityNoticesUseCase.get(), serviceNoticesUseCase.get(), noticeUseCase.get());
  }

  /**
   * This only stores the providers. Nothing is resolved until get is called.
   */
  public static SettingViewModelFactory create(ly.c_2<GlobalBus> bus,
      ly.c_2<ServiceLanguageManager> serviceLanguageManager,
      ly.c_2<PreferenceStorage> prefStorageProvider,
      ly.c_2<GetJoinedCommunitiesUseCase> joinedCommunitiesUseCase,
      ly.c_2<GetCommunityNoticesUseCase> communityNoticesUseCase,
      ly.c_2<GetServiceNoticesUseCase> serviceNoticesUseCase,
      ly.c_2<GetNoticeUseCase> noticeUseCase) {
    return new SettingViewModelFactory(bus, serviceLanguageManager, prefStorageProvider, joinedCommunitiesUseCase, communityNoticesUseCase, serviceNoticesUseCase, noticeUseCase);
  }

  /**
   * Every parameter has a distinct type. If the view model constructor is reordered, the call
   * below fails to compile instead of passing the wrong value.
   */
  public static WTvSettingViewModel newInstance(GlobalBus bus,
      ServiceLanguageManager serviceLanguageManager, PreferenceStorage prefStorage,
      GetJoinedCommunitiesUseCase joinedCommunitiesUseCase,
      GetCommunityNoticesUseCase communityNoticesUseCase,
      GetServiceNoticesUseCase serviceNoticesUseCase, GetNoticeUseCase noticeUseCase) {
    return new WTvSettingViewModel(bus, serviceLanguageManager, prefStorage, joinedCommunitiesUseCase, communityNoticesUseCase, serviceNoticesUseCase, noticeUseCase);
  }
}
