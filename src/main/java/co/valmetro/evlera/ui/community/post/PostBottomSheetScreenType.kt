/*
 * Four screen-type constants, with NOT_SPECIFIC for no particular screen.
 */
package co.valmetro.evlera.ui.community.post

enum class PostBottomSheetScreenType {
    POST_END, FAN_LETTER_END, COMMUNITY_PROFILE, NOT_SPECIFIC
}
