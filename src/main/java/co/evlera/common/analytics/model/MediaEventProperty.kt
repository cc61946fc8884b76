/*
 * Builds the "media" property map for a community. Each of the ten optional fields that is
 * non-null is added after the base map under its own key, and a null field leaves no key at all.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class MediaEventProperty(
  actionId: String,
  communityId: Long,
  private val bannerId: String? = null,
  private val linkUrl: String? = null,
  private val itemOrder: String? = null,
  private val mediaType: String? = null,
  private val postType: String? = null,
  private val postId: String? = null,
  private val isFcOnly: Boolean? = null,
  private val productId: String? = null,
  private val categoryId: String? = null,
  private val currPageId: String? = null,
) : BaseEventProperty("media", actionId, communityId) {

  /**
   * Example: MediaEventProperty(a, 5L, postId = "p1") yields the base entries plus post_id = "p1"
   * and nothing more. The put order differs from the constructor order, but none of these keys
   * repeat, so order only matters against base keys.
   */
  override fun toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map.putAll(super.toMap())
    // Only null is filtered here: an empty string is still written as an empty value.
    bannerId?.let { map[Keys.KEY_BANNER_ID] = it }
    linkUrl?.let { map[Keys.KEY_LINK_URL] = it }
    postId?.let { map[Keys.KEY_POST_ID] = it }
    mediaType?.let { map[Keys.KEY_MEDIA_TYPE] = it }
    postType?.let { map[Keys.KEY_POST_TYPE] = it }
    itemOrder?.let { map[Keys.KEY_ITEM_ORDER] = it }
    productId?.let { map[Keys.KEY_PRODUCT_ID] = it }
    // isFcOnly is the one non-string field here and goes through loginFlag; itemOrder is kept
    // as the caller's string, not parsed as a number.
    isFcOnly?.let { map[Keys.KEY_IS_FC_ONLY] = loginFlag(it) }
    categoryId?.let { map[Keys.KEY_CATEGORY_ID] = it }
    currPageId?.let { map[Keys.KEY_CURR_PAGE_ID] = it }
    return map
  }

  private object Keys {
    const val KEY_BANNER_ID = "banner_id"
    const val KEY_LINK_URL = "link_url"
    const val KEY_ITEM_ORDER = "item_order"
    const val KEY_MEDIA_TYPE = "media_type"
    const val KEY_POST_TYPE = "post_type"
    const val KEY_POST_ID = "post_id"
    const val KEY_IS_FC_ONLY = "is_fc_only"
    const val KEY_PRODUCT_ID = "product_id"
    const val KEY_CATEGORY_ID = "category_id"
    const val KEY_CURR_PAGE_ID = "curr_page_id"
  }
}
