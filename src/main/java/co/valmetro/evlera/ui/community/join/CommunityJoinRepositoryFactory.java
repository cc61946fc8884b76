package co.valmetro.evlera.ui.community.join;

import co.valmetro.evlera.base.android.manager.AppInfoProvider;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.upload.PhotoUploader;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import logging.Logger3;

/**
 * Builds a CommunityJoinRepository from four providers. Every get() call reads each provider once
 * and hands the values over in constructor order.
 */
@e_2
@q_2
@r_2
public final class CommunityJoinRepositoryFactory implements h_2<CommunityJoinRepository> {
  public final ly.c_2<MemberApi> memberApiProvider;

  public final ly.c_2<PhotoUploader> photoUploaderProvider;

  public final ly.c_2<AppInfoProvider> appInfoProvider;

  public final ly.c_2<Logger3> loggerProvider;

  public CommunityJoinRepositoryFactory(ly.c_2<MemberApi> memberApiProvider,
      ly.c_2<PhotoUploader> photoUploaderProvider, ly.c_2<AppInfoProvider> appInfoProvider,
      ly.c_2<Logger3> loggerProvider) {
    this.memberApiProvider = memberApiProvider;
    this.photoUploaderProvider = photoUploaderProvider;
    this.appInfoProvider = appInfoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CommunityJoinRepository get() {
    // Providers are read in newInstance's parameter order. A new repository dependency needs a
    // field, a constructor argument, a create argument and a slot here.
    return newInstance(memberApiProvider.get(), photoUploaderProvider.get(), appInfoProvider.get(),
        loggerProvider.get());
  }

  public static CommunityJoinRepositoryFactory create(ly.c_2<MemberApi> memberApiProvider,
      ly.c_2<PhotoUploader> photoUploaderProvider, ly.c_2<AppInfoProvider> appInfoProvider,
      ly.c_2<Logger3> loggerProvider) {
    return new CommunityJoinRepositoryFactory(memberApiProvider, photoUploaderProvider,
        appInfoProvider, loggerProvider);
  }

  /**
   * Static, so code that already holds the four values can build the repository without a factory
   * instance.
   */
  public static CommunityJoinRepository newInstance(MemberApi memberApi, PhotoUploader photoUploader,
      AppInfoProvider appInfo, Logger3 logger) {
    return new CommunityJoinRepository(memberApi, photoUploader, appInfo, logger);
  }
}
