package app.api.factory;

import api.ApiClient;
import co.valmetro.evlera.base.api.service.NoticeApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * Singleton scope is only recorded here as metadata. This factory holds nothing between calls, so
 * it does not deduplicate instances itself.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NoticeApiFactory implements Factory<NoticeApi> {
  public final ApiComponent module;

  public final Provider<ApiClient> providerProvider;

  public NoticeApiFactory(ApiComponent module, Provider<ApiClient> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Each call asks the module again, passing a fresh ApiClient from the provider.
   */
  @Override
  public NoticeApi get() {
    return provideNoticeApi(module, providerProvider.get());
  }

  public static NoticeApiFactory create(ApiComponent module,
      Provider<ApiClient> providerProvider) {
    return new NoticeApiFactory(module, providerProvider);
  }

  /**
   * This can be called directly with any ApiClient, without creating the factory.
   */
  public static NoticeApi provideNoticeApi(ApiComponent instance,
      ApiClient provider) {
    return Preconditions.checkNotNullFromProvides(instance.noticeApi(provider));
  }
}
