package co.valmetro.evlera.data.repository;

import aw.g_2;
import co.valmetro.evlera.base.api.service.CommentApi;
import co.valmetro.evlera.base.api.service.CommunityApi;
import co.valmetro.evlera.base.api.service.DmApi;
import co.valmetro.evlera.base.api.service.EnvApi;
import co.valmetro.evlera.base.api.service.MemberApi;
import co.valmetro.evlera.base.api.service.NoticeApi;
import co.valmetro.evlera.base.api.service.PostApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import ly.c_2;

@QualifierMetadata
@DaggerGenerated
public final class DeepLinkRepositoryMembersInjector implements g_2<DeepLinkRepositoryImpl> {
  public final c_2<CommunityApi> communityApiProvider;

  public final c_2<CommentApi> commentApiProvider;

  public final c_2<NoticeApi> noticeApiProvider;

  public final c_2<EnvApi> envApiProvider;

  public final c_2<PostApi> postApiProvider;

  public final c_2<MemberApi> memberApiProvider;

  public final c_2<DmApi> dmApiProvider;

  /**
   * The arguments are positional, but each has a different API type, so swapping two fails to
   * compile instead of wiring the wrong API.
   */
  public DeepLinkRepositoryMembersInjector(c_2<CommunityApi> lazyCommunityApiProvider,
      c_2<CommentApi> lazyCommentApiProvider, c_2<NoticeApi> lazyNoticeApiProvider,
      c_2<EnvApi> lazyEnvApiProvider, c_2<PostApi> lazyPostApiProvider,
      c_2<MemberApi> memberApiProvider, c_2<DmApi> dmApiProvider) {
    this.communityApiProvider = lazyCommunityApiProvider;
    this.commentApiProvider = lazyCommentApiProvider;
    this.noticeApiProvider = lazyNoticeApiProvider;
    this.envApiProvider = lazyEnvApiProvider;
    this.postApiProvider = lazyPostApiProvider;
    this.memberApiProvider = memberApiProvider;
    this.dmApiProvider = dmApiProvider;
  }

  public static g_2<DeepLinkRepositoryImpl> create(
      c_2<CommunityApi> lazyCommunityApiProvider,
      c_2<CommentApi> lazyCommentApiProvider, c_2<NoticeApi> lazyNoticeApiProvider,
      c_2<EnvApi> lazyEnvApiProvider, c_2<PostApi> lazyPostApiProvider,
      c_2<MemberApi> memberApiProvider, c_2<DmApi> dmApiProvider) {
    return new DeepLinkRepositoryMembersInjector(lazyCommunityApiProvider, lazyCommentApiProvider, lazyNoticeApiProvider, lazyEnvApiProvider, lazyPostApiProvider, memberApiProvider, dmApiProvider);
  }

  @Override
  public void a(DeepLinkRepositoryImpl instance) {
    injectCommunityApiProvider(instance, communityApiProvider);
    injectCommentApiProvider(instance, commentApiProvider);
    injectNoticeApiProvider(instance, noticeApiProvider);
    injectEnvApiProvider(instance, envApiProvider);
    injectPostApiProvider(instance, postApiProvider);
    injectMemberApiProvider(instance, memberApiProvider);
    injectDmApiProvider(instance, dmApiProvider);
  }

  /**
   * The injector's names differ from the target's: dmApiProvider and memberApiProvider keep their
   * names, while the other five target fields carry a lazy prefix. The strings must track the
   * target field names.
   */
  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.dmApiProvider")
  public static void injectDmApiProvider(DeepLinkRepositoryImpl instance,
      c_2<DmApi> dmApiProvider) {
    instance.dmApiProvider = dmApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyCommentApiProvider")
  public static void injectCommentApiProvider(DeepLinkRepositoryImpl instance,
      c_2<CommentApi> lazyCommentApiProvider) {
    instance.lazyCommentApiProvider = lazyCommentApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyCommunityApiProvider")
  public static void injectCommunityApiProvider(DeepLinkRepositoryImpl instance,
      c_2<CommunityApi> lazyCommunityApiProvider) {
    instance.lazyCommunityApiProvider = lazyCommunityApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyEnvApiProvider")
  public static void injectEnvApiProvider(DeepLinkRepositoryImpl instance,
      c_2<EnvApi> lazyEnvApiProvider) {
    instance.lazyEnvApiProvider = lazyEnvApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyNoticeApiProvider")
  public static void injectNoticeApiProvider(DeepLinkRepositoryImpl instance,
      c_2<NoticeApi> lazyNoticeApiProvider) {
    instance.lazyNoticeApiProvider = lazyNoticeApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyPostApiProvider")
  public static void injectPostApiProvider(DeepLinkRepositoryImpl instance,
      c_2<PostApi> lazyPostApiProvider) {
    instance.lazyPostApiProvider = lazyPostApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.memberApiProvider")
  public static void injectMemberApiProvider(DeepLinkRepositoryImpl instance,
      c_2<MemberApi> memberApiProvider) {
    instance.memberApiProvider = memberApiProvider;
  }
}
