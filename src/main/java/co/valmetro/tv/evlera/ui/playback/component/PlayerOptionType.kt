package co.valmetro.tv.evlera.ui.playback.component

/** The option buttons of the player overlay; NONE while no option menu is open. */
enum class PlayerOptionType {
    NONE,
    RESOLUTION,
    CAPTION,
    LIKE,
    CHAT,
}
