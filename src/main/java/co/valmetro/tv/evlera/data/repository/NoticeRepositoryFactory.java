/*
 * Creates WTvNoticeRepository objects from a NoticeApi provider. get() resolves the provider anew
 * on each call and passes the value to newInstance, which calls the constructor.
 */
package co.valmetro.tv.evlera.data.repository;

import co.valmetro.evlera.base.api.service.NoticeApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoticeRepositoryFactory implements Factory<WTvNoticeRepository> {
  public final javax.inject.Provider<NoticeApi> noticeApiProvider;

  public NoticeRepositoryFactory(javax.inject.Provider<NoticeApi> noticeApiProvider) {
    this.noticeApiProvider = noticeApiProvider;
  }

  @Override
  public WTvNoticeRepository get() {
    // Each call constructs a new repository.
    return newInstance(noticeApiProvider.get());
  }

  public static NoticeRepositoryFactory create(javax.inject.Provider<NoticeApi> noticeApiProvider) {
    return new NoticeRepositoryFactory(noticeApiProvider);
  }

  public static WTvNoticeRepository newInstance(NoticeApi noticeApi) {
    return new WTvNoticeRepository(noticeApi);
  }
}
