/*
 * Builds the "moment" property map for a community: the base map, then post_type on every call,
 * then each other field only when it is non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class MomentEventProperty(
  actionId: String,
  communityId: Long,
  private val currPostId: String? = null,
  private val postType: String = "moment",
  private val artCmntNum: Long? = null,
  private val commNum: Long? = null,
  private val isFcOnly: Boolean? = null,
  private val is24hLimit: Boolean? = null,
  private val isOn: Boolean? = null,
  private val translationLanguage: String? = null,
  private val playStart: Long? = null,
  private val itemOrder: String? = null,
) : BaseEventProperty("moment", actionId, communityId) {

  /**
   * Example: MomentEventProperty(a, 3L, currPostId = "x", commNum = 7L) gives the base entries
   * plus curr_post_id = "x", post_type = "moment" and comm_num = "7".
   */
  override fun toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    map.putAll(super.toMap())
    currPostId?.let { map[Keys.KEY_CURR_POST_ID] = it }
    // postType is non-null and defaults to "moment", so this is the one key this class writes on
    // every call; a caller can only replace its value, not drop it.
    map[Keys.KEY_POST_TYPE] = postType
    // Counts and playStart are written as decimal text, e.g. 12L gives "12"; flags go through
    // loginFlag.
    artCmntNum?.let { map[Keys.KEY_ART_CMNT_NUM] = it.toString() }
    commNum?.let { map[Keys.KEY_COMM_NUM] = it.toString() }
    isFcOnly?.let { map[Keys.KEY_IS_FC_ONLY] = loginFlag(it) }
    // Each flag is written only when set, so a null flag is left out of the map rather than sent
    // as false.
    is24hLimit?.let { map[Keys.KEY_IS_24H_LIMIT] = loginFlag(it) }
    isOn?.let { map[Keys.KEY_IS_ON] = loginFlag(it) }
    translationLanguage?.let { map[Keys.KEY_TRANSLATION_LANGUAGE] = it }
    playStart?.let { map[Keys.KEY_PLAY_START] = it.toString() }
    // itemOrder is passed through as the caller's string, with no parsing or range check.
    itemOrder?.let { map[Keys.KEY_ITEM_ORDER] = it }

    return map
  }

  private object Keys {
    const val KEY_CURR_POST_ID = "curr_post_id"
    const val KEY_POST_TYPE = "post_type"
    const val KEY_ART_CMNT_NUM = "art_cmnt_num"
    const val KEY_COMM_NUM = "comm_num"
    const val KEY_IS_FC_ONLY = "is_fc_only"
    const val KEY_IS_24H_LIMIT = "is_24h_limit"
    const val KEY_IS_ON = "is_on"
    const val KEY_TRANSLATION_LANGUAGE = "translation_language"
    const val KEY_PLAY_START = "play_start"
    const val KEY_ITEM_ORDER = "item_order"
  }
}
