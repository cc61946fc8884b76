/*
 * Builds the analytics parameter map for events on the cmnt_end page. The constructor fixes
 * page_id and takes the caller's action id. toMap then lays the optional comment fields over the
 * map from BaseEventProperty.toMap. A field left null adds no key, so the map holds only the base
 * entries plus the values actually supplied.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class CommentEndEventProperty(
    actionId: String,
    timestamp: Long,
    val currentPageId: String? = null,
    val commentId: String? = null,
    val parentId: String? = null,
    val rootId: String? = null,
    val listNumber: Int? = null,
    val articleCommentCount: String? = null,
    val isBlockComment: Boolean? = null,
    val translationLanguage: String? = null,
    val targetMemberId: String? = null,
    val isOn: Boolean? = null,
) :
    BaseEventProperty(
        page_id = "cmnt_end",
        action_id = actionId,
    ) {

    /**
     * Parameter names written by toMap; each key matches one nullable constructor field.
     */
    object CommentEndEventKeys {
        const val CURR_PAGE_ID_KEY = "curr_page_id"
        const val CMNT_ID_KEY = "cmnt_id"
        const val PARENT_ID_KEY = "parent_id"
        const val ROOT_ID_KEY = "root_id"
        const val LIST_NUM_KEY = "list_num"
        const val ART_CMNT_NUM_KEY = "art_cmnt_num"
        const val IS_BLOCK_CMNT_KEY = "is_block_cmnt"
        const val TRANSLATION_LANGUAGE_KEY = "translation_language"
        const val TARGET_MEMBER_ID_KEY = "target_member_id"
        const val IS_ON_KEY = "is_on"
    }

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        // Base entries are copied first, so a field key equal to a base key would replace the base
        // value.
        map.putAll(super.toMap())

        currentPageId?.let { map[CommentEndEventKeys.CURR_PAGE_ID_KEY] = it }
        commentId?.let { map[CommentEndEventKeys.CMNT_ID_KEY] = it }
        parentId?.let { map[CommentEndEventKeys.PARENT_ID_KEY] = it }
        rootId?.let { map[CommentEndEventKeys.ROOT_ID_KEY] = it }
        // The list number is the only Int here and goes out as decimal text, so 3 becomes "3".
        listNumber?.let { map[CommentEndEventKeys.LIST_NUM_KEY] = it.toString() }
        articleCommentCount?.let { map[CommentEndEventKeys.ART_CMNT_NUM_KEY] = it }
        isBlockComment?.let { map[CommentEndEventKeys.IS_BLOCK_CMNT_KEY] = loginFlag(it) }
        translationLanguage?.let { map[CommentEndEventKeys.TRANSLATION_LANGUAGE_KEY] = it }
        targetMemberId?.let { map[CommentEndEventKeys.TARGET_MEMBER_ID_KEY] = it }
        isOn?.let { map[CommentEndEventKeys.IS_ON_KEY] = loginFlag(it) }

        return map
    }
}
