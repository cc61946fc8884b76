/*
 * Declares the fan-letter data operations, each returning a kotlinx Flow so callers collect
 * results asynchronously. Post lists come as PagingData streams, one for a parameter object and
 * one for a from-me filtered parameter object. A single post lookup is wrapped in Result, while
 * the voucher, the artist members and the translated post are emitted as plain values.
 */
package co.valmetro.evlera.data.repository;

import androidx.paging.PagingData;

import co.valmetro.evlera.base.model.community.fanletter.FanLetterVoucher;
import co.valmetro.evlera.base.model.community.member.ArtistMember;
import co.valmetro.evlera.base.model.community.post.Post;
import co.valmetro.evlera.base.model.response.Result;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface FanLetterRepository {

    @org.jetbrains.annotations.NotNull
    Flow<PagingData<Post>> getFanLetters(@org.jetbrains.annotations.NotNull CommunityFanLetterParameters parameters);

    @org.jetbrains.annotations.NotNull
    Flow<FanLetterVoucher> getFanLetterVoucher(long communityId);

    @org.jetbrains.annotations.NotNull
    Flow<Result<Post>> getPost(@org.jetbrains.annotations.NotNull String postId);

    @org.jetbrains.annotations.NotNull
    Flow<List<ArtistMember>> getArtistMembers(long communityId);

    @org.jetbrains.annotations.NotNull
    Flow<PagingData<Post>> getFilteredPosts(@org.jetbrains.annotations.NotNull CommunityFanLetterFromMeParameters parameters);

    /**
     * Takes a post id and a language string, and both are declared non-null.
     */
    @org.jetbrains.annotations.NotNull
    Flow<Post> translateFanLetter(@org.jetbrains.annotations.NotNull String postId, @org.jetbrains.annotations.NotNull String language);
}
