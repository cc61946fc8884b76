/*
 * Builds CommunityJoinRepository instances for Dagger. The factory holds one provider per
 * constructor dependency. Each get() call pulls a value from every provider and passes them to
 * newInstance, which calls the constructor. create() is how a component wires in the providers,
 * and newInstance can also be called directly with dependencies that are already resolved.
 */
package co.valmetro.evlera.ui.community.join;

import co.valmetro.evlera.base.android.manager.AppInfoProvider;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.upload.PhotoUploader;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommunityJoinRepositoryFactory implements Factory<CommunityJoinRepository> {
  public final javax.inject.Provider<MemberApi> memberApiProvider;

  public final javax.inject.Provider<PhotoUploader> photoUploaderProvider;

  public final javax.inject.Provider<AppInfoProvider> appInfoProvider;

  public final javax.inject.Provider<Logger> loggerProvider;

  public CommunityJoinRepositoryFactory(javax.inject.Provider<MemberApi> memberApiProvider,
      javax.inject.Provider<PhotoUploader> photoUploaderProvider, javax.inject.Provider<AppInfoProvider> appInfoProvider,
      javax.inject.Provider<Logger> loggerProvider) {
    this.memberApiProvider = memberApiProvider;
    this.photoUploaderProvider = photoUploaderProvider;
    this.appInfoProvider = appInfoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CommunityJoinRepository get() {
    // Providers are asked on every call, in constructor-parameter order. Whether the repository
    // shares its MemberApi, PhotoUploader, AppInfoProvider or Logger with other objects depends on
    // how those bindings are scoped, not on this factory.
    return newInstance(memberApiProvider.get(), photoUploaderProvider.get(), appInfoProvider.get(),
        loggerProvider.get());
  }

  public static CommunityJoinRepositoryFactory create(javax.inject.Provider<MemberApi> memberApiProvider,
      javax.inject.Provider<PhotoUploader> photoUploaderProvider, javax.inject.Provider<AppInfoProvider> appInfoProvider,
      javax.inject.Provider<Logger> loggerProvider) {
    return new CommunityJoinRepositoryFactory(memberApiProvider, photoUploaderProvider,
        appInfoProvider, loggerProvider);
  }

  public static CommunityJoinRepository newInstance(MemberApi memberApi, PhotoUploader photoUploader,
      AppInfoProvider appInfo, Logger logger) {
    return new CommunityJoinRepository(memberApi, photoUploader, appInfo, logger);
  }
}
