/*
 * Routes post-writing screens' calls to four injected API services: community lookup, member
 * lookup, post read/create/modify/delete/check and link snippets. Create, modify, check and
 * community calls are wrapped by executeToFlow, while the rest hand back the service's own return
 * value, so callers must handle two result styles. No state is held beyond the injected services.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.api.service.SnippetApi
import co.valmetro.evlera.base.model.community.post.request.PostingContent
import javax.inject.Inject

class PostWriteRepository @Inject constructor(
    private val postApi: PostApi,
    private val memberApi: MemberApi,
    private val snippetApi: SnippetApi,
    private val communityApi: CommunityApi,
) {
    fun getCommunity(artistCode: Long) =
        communityApi.getCommunity(artistCode).executeToFlow()

    /**
     * Unlike getCommunity, this returns the member service's result as is, without executeToFlow.
     */
    fun getMember(artistCode: Long) = memberApi.getMember(artistCode)

    /**
     * The third argument is always the fixed string "restrictedCountries", and communityId is
     * forwarded even when it is left as null.
     */
    fun fetchPost(postId: String, communityId: String? = null) =
        postApi.getPost(postId, communityId, "restrictedCountries")

    fun createPost(
        artistCode: Long,
        postContent: PostingContent,
        apiVersion: String?,
    ) = postApi.createPost(
        artistCode,
        apiVersion = apiVersion,
        request = postContent,
    ).executeToFlow()

    fun modifyPost(
        postId: String,
        postContent: PostingContent,
        apiVersion: String?,
    ) = postApi.modifyPost(
        postId,
        apiVersion = apiVersion,
        request = postContent,
    ).executeToFlow()

    fun deletePost(postId: String) = postApi.deletePost(postId)

    /**
     * Takes the same PostingContent that createPost sends, keyed by artist code rather than post
     * id.
     */
    fun checkPostOk(
        artistCode: Long,
        postContent: PostingContent,
    ) = postApi.checkPostOk(artistCode, postContent)
        .executeToFlow()

    /**
     * A null fields value is passed to the snippet service unchanged.
     */
    fun getSnippet(
        url: String,
        fields: String? = null,
    ) = snippetApi.getSnippet(url, fields)

    companion object {
        // Comma-separated field names with no spaces.
        const val memberFields =
            "channelCode,joined,nickname,profileImageUrl,memberLevelName,memberType,badges,chemiLevel,officialProfileType"
        // Braces nest sub-field lists under board and channel.
        const val postFields =
            "attachments,author,availableActions,board{boardId,title,boardType,includedCountries,excludedCountries},channel{channelName,channelCode},commentCount,contentType,createdAt,emotionCount,excludedCountries,includedCountries,isCommentEnabled,isHiddenFromStar,isViewerBookmarked,lastModifierMember,notice,officialVideo,plainBody,postId,postVersion,reservation,starReactions,targetMember,thumbnail,title,url,viewerEmotionId,writtenIn"
    }
}
