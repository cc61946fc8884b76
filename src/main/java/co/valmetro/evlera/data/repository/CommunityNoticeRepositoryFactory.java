package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.NoticeApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class CommunityNoticeRepositoryFactory implements Factory<CommunityNoticeRepository> {
    public final Provider<NoticeApi> noticeApiProvider;
    public final Provider<CommunityApi> communityApiProvider;

    public CommunityNoticeRepositoryFactory(Provider<NoticeApi> noticeApiProvider, Provider<CommunityApi> communityApiProvider) {
        this.noticeApiProvider = noticeApiProvider;
        this.communityApiProvider = communityApiProvider;
    }

    @Override
    public CommunityNoticeRepository get() {
        // Notice API goes first and community API second, as the constructor expects.
        return newInstance(this.noticeApiProvider.get(), this.communityApiProvider.get());
    }

    public static CommunityNoticeRepositoryFactory create(Provider<NoticeApi> noticeApiProvider, Provider<CommunityApi> communityApiProvider) {
        return new CommunityNoticeRepositoryFactory(noticeApiProvider, communityApiProvider);
    }

    public static CommunityNoticeRepository newInstance(NoticeApi noticeApi, CommunityApi communityApi) {
        return new CommunityNoticeRepository(noticeApi, communityApi);
    }
}
