/*
 * Keeps two community lists as process-wide state, every known community and the user's own, and
 * answers lookups by community id. Nothing here fills them, so callers must assign communities and
 * myCommunities first; until then each lookup returns null or false. getArtist reads the full
 * list, while the two membership checks read only the user's list.
 */
package co.valmetro.tv.evlera.manager

import co.valmetro.tv.evlera.data.datasource.remote.model.Communities
import co.valmetro.tv.evlera.data.datasource.remote.model.Community
import co.valmetro.tv.evlera.data.vo.ArtistVO

object ArtistManager {

    var communities: Communities? = null
    var myCommunities: Communities? = null

    /**
     * Scans in order and converts the first community whose id matches; communities with a null id
     * are skipped.
     */
    fun getArtist(communityId: Int): ArtistVO?{
        communities?.communities?.let {
            for (community in it) {
                community.id?.let {
                    if (it == communityId)
                        return convertArtistVO(community)
                }
            }
        }

        return null

    }

    fun isJoinArtist(communityId: Int): Boolean {
        myCommunities?.communities?.let {
            for (community in it) {
                community.id?.let {
                    if (it == communityId)
                        return true
                }
            }
        }

        return false
    }

    /**
     * Reads fcMember from the user's own list only, so a community the user has not joined reports
     * false whatever the full list says.
     */
    fun isFcMember(communityId: Int): Boolean {
        myCommunities?.communities?.let {
            for (community in it) {
                community.id?.let {
                    if (it == communityId)
                        return community.fcMember
                }
            }
        }

        return false
    }

    /**
     * Membership is not carried here; use isJoinArtist for it. A missing name becomes "" and
     * a missing memberCount becomes 0.
     */
    fun convertArtistVO(community: Community) : ArtistVO {
        return ArtistVO(id= community.id
                        , artistName = community.name ?: ""
                        , weverCount= community.memberCount ?: 0
                        , iconImgPath= community.iconImgPath
                        , homeBannerImgPath= community.homeBannerImgPath
                        , wideHomeBannerImgPath= community.wideHomeBannerImgPath
                        , isFcMember= community.fcMember
                        , showmembercount= community.showMemberCount
        )

    }

}
