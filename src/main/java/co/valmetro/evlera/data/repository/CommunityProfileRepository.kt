/*
 * Wraps the member, post, comment, emotion and community APIs for profile screens and turns each
 * call into a Flow through asFlow. For paged lists it keeps a cursor, a has-next flag and a
 * loading flag per list. A paged fetcher sends the stored cursor only when useAfter is true. When
 * its flow is collected, it sets loading in onStart, stores the next cursor from each response's
 * paging.nextParams.after, and clears loading in onCompletion. The getters combine those values to
 * say whether another page may be requested. My comments and another member's comments share one
 * cursor set, and my posts and another member's posts share another.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.CommentApi
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.api.service.DmApi
import co.valmetro.evlera.base.api.service.EmotionApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.base.model.community.comment.SortType
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.request.ProfileBody
import co.valmetro.evlera.base.model.community.community.request.ProfileNameBody
import co.valmetro.evlera.base.model.community.community.request.ReportBody
import co.valmetro.evlera.base.model.community.emotion.Emotion
import co.valmetro.evlera.base.model.community.member.FollowCount
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.community.post.FilterType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.data.database.MomentViewDBHelper
import co.valmetro.evlera.data.database.model.MomentViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class CommunityProfileRepository @Inject constructor(
    private val memberApi: MemberApi,
     private val postApi: PostApi,
     private val commentApi: CommentApi,
     private val emotionApi: EmotionApi,
     private val communityApi: CommunityApi,
     private val dmApi: DmApi,

    private val momentViewDbHelper: MomentViewDBHelper
) {

    /**
     * Each loading flag is true from the start of collecting its list's flow until that flow
     * finishes, fails or is cancelled, because onCompletion runs in all three cases.
     */
    var momentsLoading: Boolean = false
    var memberPostsLoading: Boolean = false
    var memberCommentsLoading: Boolean = false
    var followingsLoading: Boolean = false
    /**
     * The profile list has no has-next flag, so its cursor alone signals whether more pages exist.
     */
    private var myProfileListLoading: Boolean = false

    // metadata for pagination
    var momentsAfter: String? = null
    var memberPostsAfter: String? = null
    var memberCommentsAfter: String? = null
    var followingsAfter: String? = null
    private var myProfileListAfter: String? = null

    /**
     * Each has-next flag is recomputed from its cursor with isNullOrEmpty after every response.
     */
    var momentsHasNext: Boolean = false
    var memberPostsHasNext: Boolean = false
    var memberCommentsHasNext: Boolean = false
    var followingsHasNext: Boolean = false


    // true while a further page can be requested
    val isMomentsEnd: Boolean
        get() = momentsHasNext && !momentsAfter.isNullOrBlank() && !momentsLoading
    /**
     * All three conditions must hold. For example, hasNext true, cursor "abc" and loading false
     * give true. A cursor of a single space sets hasNext true, because it is not empty, yet gives
     * false here, because it is blank.
     */
    val isCommentsEnd: Boolean
        get() = memberCommentsHasNext && !memberCommentsAfter.isNullOrBlank() && !memberCommentsLoading
    val isFollowingsEnd: Boolean
        get() = followingsHasNext && !followingsAfter.isNullOrBlank() && !followingsLoading
    /**
     * After clearMyProfileListAfter this stays false until a fetch stores a non-blank cursor.
     */
    val isMyProfileListEnd: Boolean
        get() = !myProfileListAfter.isNullOrBlank() && !myProfileListLoading

    /**
     * The cursor is read when this function is called, not when the flow is collected. Two calls
     * made before either flow emits therefore send the same cursor. This uses the same
     * member-posts endpoint as fetchAnotherPosts, with SortType.LATEST and the MOMENT filter, but
     * keeps its own cursor.
     */
    fun fetchMoments(memberId: String, useAfter: Boolean = false): Flow<WResponse<Post>> {
        val call = postApi.getMemberPosts(
            memberId,
            SortType.LATEST,
            FilterType.MOMENT,
            after = if (useAfter) momentsAfter else null
        )
        return call.asFlow()
            .onEach { app ->
                momentsAfter = app.paging?.nextParams?.after
                // A missing paging block or nextParams leaves the cursor null, so hasNext becomes
                // false once the last page arrives.
                momentsHasNext = !momentsAfter.isNullOrEmpty()
            }
            .onStart {
                momentsLoading = true
            }
            .onCompletion {
                momentsLoading = false
            }
    }



    /**
     * Reads every stored moment view from the database helper on each access.
     */
    val momentViews: List<MomentViewModel>
        get() = momentViewDbHelper.all


    /**
     * Shares memberCommentsAfter and its flags with fetchAnotherComments. Switching between the
     * two lists with useAfter true would send the other list's cursor, so the first page of a new
     * list should use useAfter false.
     */
    fun fetchMyComments(
        communityId: Long,
        sortType: SortType,
        useAfter: Boolean = false,
    ): Flow<WResponse<Comment>> {
        return commentApi.getMyComments(
            communityId,
            sortType,
            if (useAfter) memberCommentsAfter else null
        ).asFlow()
            .onEach { app ->
                memberCommentsAfter = app.paging?.nextParams?.after
                memberCommentsHasNext = !memberCommentsAfter.isNullOrEmpty()
            }.onStart {
                memberCommentsLoading = true
            }.onCompletion {
                memberCommentsLoading = false
            }
    }

    /**
     * Same cursor handling as fetchMyComments, but looked up by member id rather than by
     * community.
     */
    fun fetchAnotherComments(
        memberId: String,
        sortType: SortType,
        useAfter: Boolean = false,
    ): Flow<WResponse<Comment>> {
        return commentApi.getMemberComments(
            memberId,
            sortType,
            if (useAfter) memberCommentsAfter else null
        ).asFlow()
            .onEach { app ->
                memberCommentsAfter = app.paging?.nextParams?.after
                memberCommentsHasNext = !memberCommentsAfter.isNullOrEmpty()
            }.onStart {
                memberCommentsLoading = true
            }.onCompletion {
                memberCommentsLoading = false
            }
    }
    /**
     * Same endpoint as fetchMoments, without the MOMENT filter and with the caller's sort. It
     * shares its cursor and flags with fetchMyPosts.
     */
    fun fetchAnotherPosts(
        memberId: String,
        sortType: SortType,
        useAfter: Boolean = false,
    ): Flow<WResponse<Post>> {
        return postApi.getMemberPosts(
            memberId,
            sortType,
            after = if (useAfter) memberPostsAfter else null
        ).asFlow()
            .onEach { app ->
                memberPostsAfter = app.paging?.nextParams?.after
                memberPostsHasNext = !memberPostsAfter.isNullOrEmpty()
            }.onStart {
                memberPostsLoading = true
            }.onCompletion {
                memberPostsLoading = false
            }
    }
    /**
     * Not paged, so no repository state changes. fields is passed through unchanged.
     */
    fun translateComment(
        commentId: String,
        fields: String,
    ):Flow<Comment> {
        return commentApi.translateComment(commentId, fields).asFlow()
    }
    fun translatePost(
        postId: String,
        fields: String,
    ):Flow<Post> {
        // fields is passed by name, so the API call's other parameters keep their defaults.
        return postApi.translatePost(postId, fields = fields).asFlow()
    }



    /**
     * Writes the same memberPosts state as fetchAnotherPosts, so isPostsEnd reflects whichever of
     * the two ran last.
     */
    fun fetchMyPosts(
        communityId: Long,
        sortType: SortType,
        useAfter: Boolean = false,
    ): Flow<WResponse<Post>> {
        return postApi.getMyPosts(communityId, sortType, if (useAfter) memberPostsAfter else null)
            .asFlow()
            .onEach { app ->
                memberPostsAfter = app.paging?.nextParams?.after
                memberPostsHasNext = !memberPostsAfter.isNullOrEmpty()
            }.onStart {
                memberPostsLoading = true
            }.onCompletion {
                memberPostsLoading = false
            }
    }

    fun deleteComment(
        commentId: String,
    ): Flow<Unit> {
        return commentApi.deleteComment(commentId)
            .asFlow()

    }

    /**
     * Looks the member up by community id, while fetchAnotherProfile looks one up by member id.
     */
    fun fetchMyProfile(communityId: Long): Flow<Member> {
        return memberApi.getMember(communityId)
            .asFlow()

    }

    /**
     * Same three-part check as the other list getters, applied to the post cursor shared by my
     * posts and another member's posts.
     */
    val isPostsEnd: Boolean
        get() = memberPostsHasNext && !memberPostsAfter.isNullOrBlank() && !memberPostsLoading

    fun fetchCommunity(communityId: Long): Flow<Community> {
        return communityApi.getCommunity(communityId)
            .asFlow()
    }


    /**
     * With no body, the single-argument report overload is called; otherwise the body is sent with
     * the member id.
     */
    fun reportProfile(memberId: String, body: ReportBody? = null): Flow<Unit> {
        return if (body == null) {
            memberApi.report(memberId)
                .asFlow()
        } else {
            memberApi.report(memberId, body)
                .asFlow()
        }
    }

    /**
     * Same cursor, has-next and loading handling as the comment lists, kept separately for
     * followings.
     */
    fun fetchFollowings(communityId: Long, useAfter: Boolean = false): Flow<WResponse<Member>> {
        return memberApi.followings(communityId, if (useAfter) followingsAfter else null)
            .asFlow()
            .onEach { app ->
                followingsAfter = app.paging?.nextParams?.after
                followingsHasNext = !followingsAfter.isNullOrEmpty()
            }.onStart {
                followingsLoading = true
            }.onCompletion {
                followingsLoading = false
            }
    }

    /**
     * useAfter has no default here, so callers must choose between the first page and the next
     * page.
     */
    fun fetchMyProfileList(useAfter: Boolean): Flow<WResponse<Member>> {
        return memberApi.getMyProfiles(after = if (useAfter) myProfileListAfter else null)
            .asFlow()
            .onEach {
                // Overwritten on every response, so a last page with no cursor sets it to null and
                // isMyProfileListEnd turns false.
                myProfileListAfter = it.paging?.nextParams?.after
            }
            .onStart {
                myProfileListLoading = true
            }.onCompletion {
                myProfileListLoading = false
            }
    }

    fun fetchAnotherProfile(memberId: String): Flow<Member> {
        return memberApi.getMember(memberId)
            .asFlow()
    }

    /**
     * Removes a reaction by emotion id, while cheerUp adds one by post id.
     */
    fun unCheerUp(emotionId: String): Flow<Unit> {
        return emotionApi.deleteCheerUp(emotionId)
            .asFlow()
    }

    /**
     * follow and unfollow both return a FollowCount instead of Unit.
     */
    fun follow(memberId: String): Flow<FollowCount> {
        return memberApi.follow(memberId)
            .asFlow()
    }

    fun cheerUp(postId: String): Flow<Emotion> {
        return emotionApi.addPostCheerUp(postId)
            .asFlow()
    }

    fun updateProfile(communityId: Long, body: ProfileBody): Flow<Unit> {
        return memberApi.updateMember(communityId, body)
            .asFlow()
    }

    fun unfollow(memberId: String): Flow<FollowCount> {
        return memberApi.unfollow(memberId)
            .asFlow()
    }

    /**
     * Resets the profile list cursor, so the next fetchMyProfileList starts from the first page
     * even when useAfter is true.
     */
    fun clearMyProfileListAfter() {
        myProfileListAfter = null
    }

    /**
     * Not paged, so no repository state changes; the name check goes to the API as a body scoped
     * to the community.
     */
    fun checkProfileName(communityId: Long, profileNameBody: ProfileNameBody): Flow<Unit> {
        return memberApi.checkProfileName(communityId, profileNameBody)
            .asFlow()
    }
}
