/*
 * Fills the dependency fields of an already-built DeepLinkRepositoryImpl for Dagger. The
 * constructor, or the static create method, stores seven javax.inject Providers, one per API
 * service. injectMembers then hands each Provider to a static setter that assigns it to the
 * matching field of the instance. Providers rather than resolved services are stored and passed
 * on, so no API object is obtained here, and the repository decides when to call get on each.
 */
package co.valmetro.evlera.data.repository;

import dagger.MembersInjector;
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
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DeepLinkRepositoryMembersInjector implements MembersInjector<DeepLinkRepositoryImpl> {
  public final Provider<CommunityApi> communityApiProvider;

  public final Provider<CommentApi> commentApiProvider;

  public final Provider<NoticeApi> noticeApiProvider;

  public final Provider<EnvApi> envApiProvider;

  public final Provider<PostApi> postApiProvider;

  public final Provider<MemberApi> memberApiProvider;

  public final Provider<DmApi> dmApiProvider;

  /**
   * Five parameter names carry a lazy prefix that this class's fields drop. Each parameter is
   * stored unchanged with no null check, so a null Provider is passed on as null to the repository
   * field.
   */
  public DeepLinkRepositoryMembersInjector(Provider<CommunityApi> lazyCommunityApiProvider,
      Provider<CommentApi> lazyCommentApiProvider, Provider<NoticeApi> lazyNoticeApiProvider,
      Provider<EnvApi> lazyEnvApiProvider, Provider<PostApi> lazyPostApiProvider,
      Provider<MemberApi> memberApiProvider, Provider<DmApi> dmApiProvider) {
    this.communityApiProvider = lazyCommunityApiProvider;
    this.commentApiProvider = lazyCommentApiProvider;
    this.noticeApiProvider = lazyNoticeApiProvider;
    this.envApiProvider = lazyEnvApiProvider;
    this.postApiProvider = lazyPostApiProvider;
    this.memberApiProvider = memberApiProvider;
    this.dmApiProvider = dmApiProvider;
  }

  /**
   * Static form of the constructor. The seven Provider types are distinct generic types, so
   * swapping two arguments, such as the CommunityApi and CommentApi Providers, fails to compile
   * rather than miswiring fields.
   */
  public static MembersInjector<DeepLinkRepositoryImpl> create(
      Provider<CommunityApi> lazyCommunityApiProvider,
      Provider<CommentApi> lazyCommentApiProvider, Provider<NoticeApi> lazyNoticeApiProvider,
      Provider<EnvApi> lazyEnvApiProvider, Provider<PostApi> lazyPostApiProvider,
      Provider<MemberApi> memberApiProvider, Provider<DmApi> dmApiProvider) {
    return new DeepLinkRepositoryMembersInjector(lazyCommunityApiProvider, lazyCommentApiProvider, lazyNoticeApiProvider, lazyEnvApiProvider, lazyPostApiProvider, memberApiProvider, dmApiProvider);
  }

  @Override
  public void injectMembers(DeepLinkRepositoryImpl instance) {
    injectCommunityApiProvider(instance, communityApiProvider);
    injectCommentApiProvider(instance, commentApiProvider);
    injectNoticeApiProvider(instance, noticeApiProvider);
    injectEnvApiProvider(instance, envApiProvider);
    injectPostApiProvider(instance, postApiProvider);
    injectMemberApiProvider(instance, memberApiProvider);
    injectDmApiProvider(instance, dmApiProvider);
  }

  /**
   * Each static setter writes one field directly, so that field must be visible from this package.
   * The InjectedFieldSignature value names the exact target field, for example
   * lazyCommentApiProvider for injectCommentApiProvider.
   */
  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.dmApiProvider")
  public static void injectDmApiProvider(DeepLinkRepositoryImpl instance,
      Provider<DmApi> dmApiProvider) {
    instance.dmApiProvider = dmApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyCommentApiProvider")
  public static void injectCommentApiProvider(DeepLinkRepositoryImpl instance,
      Provider<CommentApi> lazyCommentApiProvider) {
    instance.lazyCommentApiProvider = lazyCommentApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyCommunityApiProvider")
  public static void injectCommunityApiProvider(DeepLinkRepositoryImpl instance,
      Provider<CommunityApi> lazyCommunityApiProvider) {
    instance.lazyCommunityApiProvider = lazyCommunityApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyEnvApiProvider")
  public static void injectEnvApiProvider(DeepLinkRepositoryImpl instance,
      Provider<EnvApi> lazyEnvApiProvider) {
    instance.lazyEnvApiProvider = lazyEnvApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyNoticeApiProvider")
  public static void injectNoticeApiProvider(DeepLinkRepositoryImpl instance,
      Provider<NoticeApi> lazyNoticeApiProvider) {
    instance.lazyNoticeApiProvider = lazyNoticeApiProvider;
  }

  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.lazyPostApiProvider")
  public static void injectPostApiProvider(DeepLinkRepositoryImpl instance,
      Provider<PostApi> lazyPostApiProvider) {
    instance.lazyPostApiProvider = lazyPostApiProvider;
  }

  /**
   * memberApiProvider and dmApiProvider keep the same name on both sides, unlike the lazy-prefixed
   * fields above.
   */
  @InjectedFieldSignature("co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl.memberApiProvider")
  public static void injectMemberApiProvider(DeepLinkRepositoryImpl instance,
      Provider<MemberApi> memberApiProvider) {
    instance.memberApiProvider = memberApiProvider;
  }
}
