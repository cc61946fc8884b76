package mapper

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.tv.evlera.data.model.CommunityMediaPosts
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType
import co.valmetro.tv.evlera.data.model.CommunityMediaProducts

/** One page of posts as a TV community row; more follow while the page names a next cursor. */
fun WResponse<Post>.toCommunityMediaPosts(type: CommunityMediaPostsType): CommunityMediaPosts =
    CommunityMediaPosts(type = type, posts = data, hasMoreContent = paging?.nextParams?.after != null)

/** One page of products as the TV community's recommended row. */
fun WResponse<Product>.toCommunityMediaProducts(): CommunityMediaProducts =
    CommunityMediaProducts(products = data, hasMoreContent = paging?.nextParams?.after != null)
