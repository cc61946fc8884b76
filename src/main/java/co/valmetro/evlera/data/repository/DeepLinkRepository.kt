/*
 * Declares what a deep link needs to look up, in two styles. Notice, community, community id by
 * key and DM room by id come back as Flows. Post, member and content-id data come back as retrofit
 * Calls that the caller must execute or enqueue itself. clear returns nothing.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.directmessage.DmSimpleRoom
import co.valmetro.evlera.base.model.evlera1.ContentIdData
import kotlinx.coroutines.flow.Flow
import retrofit2.Call

/** What a deep link resolves to: notice, community, post, member, legacy ids, DM room. DeepLinkRepositoryImpl implements it. */
interface DeepLinkRepository {
    fun getNotice(noticeId: Long): Flow<Notice>
    fun getCommunity(communityId: Long): Flow<Community>
    /**
     * A Call does nothing until the caller runs it, unlike the Flow lookups above.
     */
    fun getPost(postId: String): Call<Post>
    fun getMember(memberId: String): Call<Member>
    fun getContentIdData(srcId: String): Call<ContentIdData>
    fun getCommunityIdByCommunityKey(communityKey: String): Flow<Long>
    fun getRoomIdByWdmId(wdmId: String): Flow<DmSimpleRoom>
    fun clear()
}
