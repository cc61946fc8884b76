/*
 * Describes an analytics event raised on the home page and flattens it into a string map. The
 * constructor takes an action id plus optional fields. The page id is always "home", and both ids
 * are handed to BaseEventProperty. toMap merges the base map with each non-null field under its
 * key from PropertyKeys, so a caller sets only the fields that matter for its event.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

/**
 * Adding a field to this constructor does not report it by itself. It also needs a key in
 * PropertyKeys and a line in toMap, or it never reaches the map.
 */
class HomeEventProperty(
    action_id: String,
    val myComm: String? = null,
    val bannerId: String? = null,
    private val linkUrl: String? = null,
    val itemOrder: String? = null,
    val recoComm: String? = null,
    val listNum: String? = null,
    val videoType: String? = null,
    val liveStatus: String? = null,
    val recoSlotId: String? = null,
    val mediaType: String? = null,
    val isOn: Boolean? = null,
    val isSecret: Boolean? = null,
    val areaOrder: String? = null,
    val postType: String? = null,
    val postId: String? = null,
    val targetCommId: String? = null,
    val isPaid: Boolean? = null,
    val isPurchased: Boolean? = null,
    val isFcOnly: Boolean? = null,
    val liveType: String? = null,
) : BaseEventProperty(
    page_id = "home",
    action_id = action_id,
) {

    /**
     * These are the string keys that toMap writes. Each key is used by exactly one line there and
     * pairs with one constructor field.
     */
    object PropertyKeys {
        const val MY_COMM = "my_comm"
        const val BANNER_ID = "banner_id"
        const val LINK_URL = "link_url"
        const val ITEM_ORDER = "item_order"
        const val RECO_COMM = "reco_comm"
        const val LIST_NUM = "list_num"
        const val VIDEO_TYPE = "video_type"
        const val LIVE_STATUS = "live_status"
        const val RECO_SLOT_ID = "reco_slot_id"
        const val MEDIA_TYPE = "media_type"
        const val IS_ON = "is_on"
        const val IS_SECRET = "is_secret"
        const val AREA_ORDER = "area_order"
        const val POST_TYPE = "post_type"
        const val POST_ID = "post_id"
        const val TARGET_COMM_ID = "target_comm_id"
        const val IS_PAID = "is_paid"
        const val IS_PURCHASED = "is_purchased"
        const val IS_FC_ONLY = "is_fc_only"
        const val LIVE_TYPE = "live_type"
    }

    /**
     * Base entries are copied first, so any key also written below replaces the base value. Null
     * fields are skipped rather than stored as null. Boolean fields go through loginFlag before they
     * are stored.
     */
    override fun toMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        // If this call were moved after the field puts, base values would win over any field that
        // shares a key.
        putAll(super.toMap())
        myComm?.let { put(PropertyKeys.MY_COMM, it) }
        bannerId?.let { put(PropertyKeys.BANNER_ID, it) }
        linkUrl?.let { put(PropertyKeys.LINK_URL, it) }
        itemOrder?.let { put(PropertyKeys.ITEM_ORDER, it) }
        recoComm?.let { put(PropertyKeys.RECO_COMM, it) }
        listNum?.let { put(PropertyKeys.LIST_NUM, it) }
        videoType?.let { put(PropertyKeys.VIDEO_TYPE, it) }
        liveStatus?.let { put(PropertyKeys.LIVE_STATUS, it) }
        recoSlotId?.let { put(PropertyKeys.RECO_SLOT_ID, it) }
        mediaType?.let { put(PropertyKeys.MEDIA_TYPE, it) }
        // For example, isOn = false stores loginFlag(false) under "is_on", while isOn = null
        // leaves "is_on" out of the map entirely.
        isOn?.let { put(PropertyKeys.IS_ON, loginFlag(it)) }
        isSecret?.let { put(PropertyKeys.IS_SECRET, loginFlag(it)) }
        areaOrder?.let { put(PropertyKeys.AREA_ORDER, it) }
        postType?.let { put(PropertyKeys.POST_TYPE, it) }
        postId?.let { put(PropertyKeys.POST_ID, it) }
        targetCommId?.let { put(PropertyKeys.TARGET_COMM_ID, it) }
        isPaid?.let { put(PropertyKeys.IS_PAID, loginFlag(it)) }
        isPurchased?.let { put(PropertyKeys.IS_PURCHASED, loginFlag(it)) }
        isFcOnly?.let { put(PropertyKeys.IS_FC_ONLY, loginFlag(it)) }
        liveType?.let { put(PropertyKeys.LIVE_TYPE, it) }
    }

    /**
     * This turns null into an empty string, so callers never get null here. An unset link and an
     * empty link look the same to callers, but toMap still leaves an unset link out of the map.
     */
    fun getLinkUrl() = linkUrl.orEmpty()

    companion object {
        // Because it uses lazy, this value is built once on first access and shared by all
        // instances. It is meant to be passed as action_id when the main banner is clicked.
        val HOME_CLICK_MAIN_BANNER: String by lazy {
            AnalyticsKeys.joinWithDots("click", "main_banner", "banner")
        }
    }
}
