package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.NoticeApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class CommunityNoticeRepositoryFactory implements Factory<CommunityNoticeRepository> {
    public final c_2<NoticeApi> noticeApiProvider;
    public final c_2<CommunityApi> communityApiProvider;

    public CommunityNoticeRepositoryFactory(c_2<NoticeApi> noticeApiProvider, c_2<CommunityApi> communityApiProvider) {
        this.noticeApiProvider = noticeApiProvider;
        this.communityApiProvider = communityApiProvider;
    }

    @Override
    public CommunityNoticeRepository get() {
        // Notice API goes first and community API second, as the constructor expects.
        return newInstance(this.noticeApiProvider.get(), this.communityApiProvider.get());
    }

    public static CommunityNoticeRepositoryFactory create(c_2<NoticeApi> noticeApiProvider, c_2<CommunityApi> communityApiProvider) {
        return new CommunityNoticeRepositoryFactory(noticeApiProvider, communityApiProvider);
    }

    public static CommunityNoticeRepository newInstance(NoticeApi noticeApi, CommunityApi communityApi) {
        return new CommunityNoticeRepository(noticeApi, communityApi);
    }
}
