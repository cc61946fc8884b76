/*
 * Carries the properties of the "post_end" analytics event, with communityId required. toMap adds
 * each non-null field to the base entries: strings as-is, the Long comment counts as decimal text,
 * and the three Booleans through the inherited loginFlag helper.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class PostEndEventProperty(
    actionId: String, communityId: Long,
    val currPostId: String? = null,
    val postType: String? = null,
    val isOn: Boolean? = null,
    val translationLanguage: String? = null,
    val linkUrl: String? = null,
    val isBlockCmnt: Boolean? = null,
    val artCmntNum: Long? = null,
    val cmntNum: Long? = null,
    val cmntId: String? = null,
    val parentId: String? = null,
    val rootId: String? = null,
    val pipType: String? = null,
    val pipId: String? = null,
    val hashtag: String? = null,
    val isContentSlot: Boolean? = null
) : BaseEventProperty("post_end", actionId, communityId) {

    /**
     * Puts happen in a different order from the constructor parameters: currPostId, then the
     * comment block flag and counts, then postType and the rest. Since mutableMapOf keeps
     * insertion order, that is the order the keys iterate in.
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        currPostId?.let { put(Keys.CURR_POST_ID, it) }
        isBlockCmnt?.let { put(Keys.IS_BLOCK_CMNT, loginFlag(it)) }
        // A zero count is still sent, so cmntNum = 0L gives "0", and only null omits the key.
        // artCmntNum and cmntNum are independent entries.
        artCmntNum?.let { put(Keys.ART_CMNT_NUM, it.toString()) }
        cmntNum?.let { put(Keys.CMNT_NUM, it.toString()) }
        postType?.let { put(Keys.POST_TYPE, it) }
        isOn?.let { put(Keys.IS_ON, loginFlag(it)) }
        translationLanguage?.let { put(Keys.TRANSLATION_LANGUAGE, it) }
        linkUrl?.let { put(Keys.LINK_URL, it) }
        cmntId?.let { put(Keys.CMNT_ID, it) }
        parentId?.let { put(Keys.PARENT_ID, it) }
        rootId?.let { put(Keys.ROOT_ID, it) }
        pipType?.let { put(Keys.PIP_TYPE, it) }
        pipId?.let { put(Keys.PIP_ID, it) }
        hashtag?.let { put(Keys.HASHTAG, it) }
        isContentSlot?.let { put(Keys.IS_CONTENT_SLOT, loginFlag(it)) }
    }

    object Keys {
        const val CURR_POST_ID = "curr_post_id"
        const val IS_BLOCK_CMNT = "is_block_cmnt"
        const val ART_CMNT_NUM = "art_cmnt_num"
        const val CMNT_NUM = "cmnt_num"
        const val POST_TYPE = "post_type"
        const val IS_ON = "is_on"
        const val TRANSLATION_LANGUAGE = "translation_language"
        const val LINK_URL = "link_url"
        const val CMNT_ID = "cmnt_id"
        const val PARENT_ID = "parent_id"
        const val ROOT_ID = "root_id"
        const val PIP_TYPE = "pip_type"
        const val PIP_ID = "pip_id"
        const val HASHTAG = "hashtag"
        const val IS_CONTENT_SLOT = "is_content_slot"
    }
}
