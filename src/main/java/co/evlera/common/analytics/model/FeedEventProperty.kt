/*
 * Carries the properties of a "feed" analytics event, the widest field set in this package. Unlike
 * the fan letter properties, communityId has no default and must be passed. toMap flattens every
 * field to a string: strings are copied as-is, Ints go through toString, and the one Boolean goes
 * through the inherited loginFlag helper. Null fields produce no key.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class FeedEventProperty(
    actionId: String, communityId: Long,
    val postId: String? = null,
    val postType: String? = null,
    val listNum: Int? = null,
    val specialMemberId: String? = null,
    val cmntId: String? = null,
    val itemOrder: Int? = null,
    val targetMemberId: String? = null,
    val isOn: Boolean? = null,
    val translationLanguage: String? = null,
    val selectValue: String? = null,
    val linkUrl: String? = null,
    val contentSlotId: String? = null,
    val areaOrder: String? = null,
    val pipType: String? = null,
    val pipId: String? = null,
    val contentId: String? = null,
    val contentType: String? = null

) : BaseEventProperty("feed", actionId, communityId) {

    /**
     * Entries are added in the order written here. Because mutableMapOf keeps insertion order, the
     * map iterates the base entries first and then these keys in this sequence.
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(super.toMap())
        postId?.let { put(Keys.POST_ID, it) }
        postType?.let { put(Keys.POST_TYPE, it) }
        // Numbers are sent as decimal text, so listNum = 3 becomes "3" and itemOrder = 12 becomes
        // "12". areaOrder is already a String and is copied unchanged.
        listNum?.let { put(Keys.LIST_NUM, it.toString()) }
        specialMemberId?.let { put(Keys.SPECIAL_MEMBER_ID, it) }
        cmntId?.let { put(Keys.CMNT_ID, it) }
        itemOrder?.let { put(Keys.ITEM_ORDER, it.toString()) }
        targetMemberId?.let { put(Keys.TARGET_MEMBER_ID, it) }
        // isOn is not sent via toString but converted by loginFlag, so its string form depends on
        // that base helper.
        isOn?.let { put(Keys.IS_ON, loginFlag(it)) }
        translationLanguage?.let { put(Keys.TRANSLATION_LANGUAGE, it) }
        selectValue?.let { put(Keys.SELECT_VALUE, it) }
        linkUrl?.let { put(Keys.LINK_URL, it) }
        contentSlotId?.let { put(Keys.CONTENT_SLOT_ID, it) }
        areaOrder?.let { put(Keys.AREA_ORDER, it) }
        pipType?.let { put(Keys.PIP_TYPE, it) }
        pipId?.let { put(Keys.PIP_ID, it) }
        contentId?.let { put(Keys.CONTENT_ID, it) }
        contentType?.let { put(Keys.CONTENT_TYPE, it) }
    }

    object Keys {
        const val POST_ID = "post_id"
        const val POST_TYPE = "post_type"
        const val LIST_NUM = "list_num"
        const val SPECIAL_MEMBER_ID = "special_member_id"
        const val CMNT_ID = "cmnt_id"
        const val ITEM_ORDER = "item_order"
        const val TARGET_MEMBER_ID = "target_member_id"
        const val IS_ON = "is_on"
        const val TRANSLATION_LANGUAGE = "translation_language"
        const val SELECT_VALUE = "select_value"
        const val LINK_URL = "link_url"
        const val CONTENT_SLOT_ID = "content_slot_id"
        const val AREA_ORDER = "area_order"
        const val PIP_TYPE = "pip_type"
        const val PIP_ID = "pip_id"
        const val CONTENT_ID = "content_id"
        const val CONTENT_TYPE = "content_type"
    }
}
