/*
 * Lists two category kinds whose names also appear in CommunityMediaPostsType, which additionally
 * has CONTINUE_WATCHING.
 */
package co.valmetro.tv.evlera.data.model

enum class WTvCommunityCategoryType {
    RECENT_MEDIA,
    LIVE_POST;
}
