/*
 * Builds a LiveChatApiRepository for the dependency injection graph from three providers: member,
 * chat and post API services. create stores the providers. Each get call asks every provider for
 * its current instance and hands them to newInstance, which calls the constructor in member, chat,
 * post order.
 */
package co.valmetro.evlera.ui.livechat;

import co.valmetro.evlera.base.api.service.ChatApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class LiveChatApiRepositoryFactory implements Factory<LiveChatApiRepository> {
  public final Provider<MemberApi> memberApiProvider;

  public final Provider<ChatApi> chatApiProvider;

  public final Provider<PostApi> postApiProvider;

  public LiveChatApiRepositoryFactory(Provider<MemberApi> memberApiProvider,
      Provider<ChatApi> chatApiProvider, Provider<PostApi> postApiProvider) {
    this.memberApiProvider = memberApiProvider;
    this.chatApiProvider = chatApiProvider;
    this.postApiProvider = postApiProvider;
  }

  @Override
  public LiveChatApiRepository get() {
    // The providers are read on every call and nothing is cached here, so whether the API
    // instances are shared depends only on how each provider is scoped.
    return newInstance(memberApiProvider.get(), chatApiProvider.get(), postApiProvider.get());
  }

  public static LiveChatApiRepositoryFactory create(Provider<MemberApi> memberApiProvider,
      Provider<ChatApi> chatApiProvider, Provider<PostApi> postApiProvider) {
    return new LiveChatApiRepositoryFactory(memberApiProvider, chatApiProvider, postApiProvider);
  }

  public static LiveChatApiRepository newInstance(MemberApi memberApi, ChatApi chatApi,
      PostApi postApi) {
    return new LiveChatApiRepository(memberApi, chatApi, postApi);
  }
}
