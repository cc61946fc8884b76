package mapper

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType
import co.valmetro.tv.evlera.data.model.CommunityMediaProducts

/**
 * One page of posts as a TV community row; more follow when the page holds more than the row's 8
 * (WTvCommunityMediaPostRow) or names a next cursor.
 */
fun WResponse<Post>.toCommunityMediaPosts(type: CommunityMediaPostsType): CommunityMediaPosts =
    CommunityMediaPosts(type = type, posts = data, hasMoreContent = data.size > 8 || paging?.nextParams?.after != null)

/** One page of products as the TV community's recommended row, with more as for posts. */
fun WResponse<Product>.toCommunityMediaProducts(): CommunityMediaProducts =
    CommunityMediaProducts(products = data, hasMoreContent = data.size > 8 || paging?.nextParams?.after != null)
