package co.valmetro.evlera.data.repository;

import androidx.paging.PagingData;

import co.valmetro.evlera.base.model.community.fanletter.FanLetterVoucher;
import co.valmetro.evlera.base.model.community.member.ArtistMember;
import co.valmetro.evlera.base.model.community.post.Post;
import co.valmetro.evlera.base.model.response.Result;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Every query is exposed as a kotlinx Flow. The two post listings arrive as PagingData pages,
 * while the other calls emit whole values.
 */
public interface FanLetterRepository {

    @v30.g_2
    Flow<PagingData<Post>> getFanLetters(@v30.g_2 CommunityFanLetterParameters parameters);

    @v30.g_2
    Flow<FanLetterVoucher> getFanLetterVoucher(long communityId);

    @v30.g_2
    Flow<Result<Post>> getPost(@v30.g_2 String postId);

    @v30.g_2
    Flow<List<ArtistMember>> getArtistMembers(long communityId);

    @v30.g_2
    Flow<PagingData<Post>> getFilteredPosts(@v30.g_2 CommunityFanLetterFromMeParameters parameters);

    @v30.g_2
    Flow<Post> translateFanLetter(@v30.g_2 String postId, @v30.g_2 String language);
}
