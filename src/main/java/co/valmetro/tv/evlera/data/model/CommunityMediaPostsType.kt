/*
 * Names the kinds of post batch that CommunityMediaPosts can carry.
 */
package co.valmetro.tv.evlera.data.model

enum class CommunityMediaPostsType {
    CONTINUE_WATCHING,
    RECENT_MEDIA,
    LIVE_POST;
}
