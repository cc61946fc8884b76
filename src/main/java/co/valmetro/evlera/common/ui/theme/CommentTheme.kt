/*
 * Bundles the dark and vod flags with matching colors and icon resources. The create factory picks
 * both from darkTheme alone, so create(true) yields ThemeColors.createDark() and
 * CommentResource.createDark(), while vod is only stored.
 */
package co.valmetro.evlera.common.ui.theme

data class CommentTheme(
    val darkTheme: Boolean,
    val vod: Boolean,
    val color: ThemeColors,
    val res: CommentResource
) {
    companion object {
        fun create(darkTheme: Boolean = false, vod: Boolean = false): CommentTheme {
            return CommentTheme(
                darkTheme,
                vod,
                if (darkTheme) ThemeColors.createDark() else ThemeColors.createLight(),
                if (darkTheme) CommentResource.createDark() else CommentResource.createLight(),
            )
        }
    }
}
