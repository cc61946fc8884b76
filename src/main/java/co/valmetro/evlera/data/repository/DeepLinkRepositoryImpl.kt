/*
 * Resolves deep link targets into notices, communities, posts, members, content ids and
 * direct-message rooms by calling the matching API service. Two lookups, community id by key and
 * room id by wdm id, go through DeepLinkCache first and store their network results there. The API
 * services come from field-injected providers and are each fetched once, on first use, through
 * lazy properties. Some methods return Flows, while others hand back a Retrofit Call that the
 * caller must execute or enqueue.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.CommentApi
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.api.service.DmApi
import co.valmetro.evlera.base.api.service.EnvApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.NoticeApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.directmessage.DmSimpleRoom
import co.valmetro.evlera.base.model.evlera1.ContentIdData
import co.valmetro.evlera.data.cache.DeepLinkCache
import co.valmetro.evlera.data.repository.DeepLinkRepository
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import retrofit2.Call

class DeepLinkRepositoryImpl @Inject constructor(
    private val cache: DeepLinkCache,
    private val authManager: AccountManager
) : DeepLinkRepository {

    /**
     * The providers are set by field injection after the constructor runs, so the lazy API
     * properties below must not be read before injection completes.
     */
    @Inject
    lateinit var lazyCommunityApiProvider: Provider<CommunityApi>

    @Inject
    lateinit var lazyCommentApiProvider: Provider<CommentApi>

    @Inject
    lateinit var lazyNoticeApiProvider: Provider<NoticeApi>

    @Inject
    lateinit var lazyEnvApiProvider: Provider<EnvApi>

    @Inject
    lateinit var lazyPostApiProvider: Provider<PostApi>

    @Inject
    lateinit var memberApiProvider: Provider<MemberApi>

    @Inject
    lateinit var dmApiProvider: Provider<DmApi>

    /**
     * Kotlin's lazy is synchronized by default, so each provider's get runs at most once per
     * repository instance.
     */
    private val communityApi: CommunityApi by lazy { lazyCommunityApiProvider.get() }
    private val commentApi: CommentApi by lazy { lazyCommentApiProvider.get() }
    private val noticeApi: NoticeApi by lazy { lazyNoticeApiProvider.get() }
    private val envApi: EnvApi by lazy { lazyEnvApiProvider.get() }
    private val postApi: PostApi by lazy { lazyPostApiProvider.get() }
    private val memberApi: MemberApi by lazy { memberApiProvider.get() }
    private val dmApi: DmApi by lazy { dmApiProvider.get() }

    override fun getNotice(noticeId: Long): Flow<Notice>  {
        return noticeApi.getNotice(noticeId)
            .asFlow()
            .map { it }
    }

    override fun getCommunity(communityId: Long): Flow<Community> {
        return communityApi.getCommunity(communityId)
            .asFlow()
            .map { it }
    }

    /**
     * No request is sent here; the returned Call runs only when the caller executes or enqueues
     * it.
     */
    override fun getPost(postId: String): Call<Post> {
        return postApi.getPost(postId)
    }

    override fun getMember(memberId: String): Call<Member> {
        return memberApi.getMember(memberId)
    }

    override fun getContentIdData(srcId: String): Call<ContentIdData> {
        return envApi.getContentIdFromLegacyId(srcId)
    }

    override fun getCommunityIdByCommunityKey(communityKey: String): Flow<Long> {
        // The timestamp entry under the raw community key holds the community id, so a cache hit
        // skips the network call.
        cache.getCachedTimestamp(communityKey)?.let { cachedId ->
            return flowOf(cachedId.toLong())
        }

        return communityApi.getCommunityIdByCommunityKey(communityKey)
            .asFlow()
            .map { it.communityId }
            .onEach {
                // The id is cached as it is emitted, so a later call with the same key is answered
                // from the cache.
                cache.putTimestamp(communityKey, it)
            }
    }

    override fun getRoomIdByWdmId(wdmId: String): Flow<DmSimpleRoom> {
        // The current user id is part of the key, so accounts never share room ids; user 7 with
        // wdmId "abc" gives "wdm_7_abc".
        val cacheKey = "wdm_${authManager.getUserId()}_$wdmId"
        cache.getCachedTimestamp(cacheKey)?.let { cachedRoomId ->
            if (cachedRoomId > 0) {
                return flowOf(DmSimpleRoom(roomId = cachedRoomId))
            }
        }

        return dmApi.getRoomIdByWdmId(wdmId)
            .asFlow()
            .map { it }
            .onEach {
                // A non-positive room id from the server is still emitted but never cached.
                if (it.roomId > 0) {
                    cache.putTimestamp(cacheKey, it.roomId)
                }
            }
    }

    @Throws(InterruptedException::class)
    override fun clear() = cache.clear()
}
