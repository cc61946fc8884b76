/*
 * Opens the new-post editor for a community: run resolves the community key through
 * launchWithCommunityId and logs an error with the failure cause. On success it asks the navigator
 * for a POST_NEW editor carrying the value from getHashTag.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.model.community.post.view.PostWriteEntryType

class CommunityFanPostWrite constructor(
    private val communityKey: String,
    private val hashTag: String? = null,
    private val prefilled: Boolean = false
) : WScheme {
    companion object {
        const val HASH_TAG_PARAM = "hashTag"
    }

    override fun run(navigator: Navigator?, activity: Activity) {
        launchWithCommunityId(
            activity.applicationContext,
            communityKey,
            {
                log().error(
                    "FanPostWrite error - communityKey:$communityKey" +
                        " hashTag:${getHashTag()}", it
                )
            },
            { communityId ->
                navigator?.navigateToPostWrite(
                    PostWriteEntryType.POST_NEW,
                    communityId,
                    hashtag = getHashTag()
                )
            }
        )
    }

    /**
     * Reads queryParam("hashTag") from the stored hashTag string, which CommunityFanPost.create
     * fills with the stripped uri; a null hashTag gives null.
     */
    fun getHashTag(): String? = hashTag?.queryParam(HASH_TAG_PARAM)
}
