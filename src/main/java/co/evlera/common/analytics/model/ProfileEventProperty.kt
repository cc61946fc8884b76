/*
 * Builds analytics properties for the profile page from the caller's community id plus an optional
 * profile id and dm id.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class ProfileEventProperty(
    actionId: String,
    communityId: Long,
    profileId: String? = null,
    dmId: String? = null
) :
    BaseEventProperty(
        page_id = "profile",
        action_id = actionId,
        communityId = communityId
    ) {

    object Keys {
        const val PROFILE_ID = "profile_id"
        const val DM_ID = "dm_id"
    }

    private val profileId: String? = profileId
    private val dmId: String? = dmId

    /**
     * Base entries go first, then profile_id and dm_id only when non-null. A key already present
     * in the base map would have its value overwritten.
     */
    override fun toMap(): Map<String, String> = LinkedHashMap<String, String>().run {
        this.putAll(super.toMap())
        profileId?.let { this.put(Keys.PROFILE_ID, profileId) }
        dmId?.let { this.put(Keys.DM_ID, dmId) }
        return@run this
    }
}
