/*
 * Lists chat roles; fromName needs an exact, case-sensitive name, else returns USER.
 */
package co.valmetro.evlera.data.livechat.model

enum class EvleraLiveChatUserType {
    ARTIST,
    MANAGER,
    ADMIN,
    USER;

    companion object {
        fun fromName(type: String): EvleraLiveChatUserType =
            values().firstOrNull { it.name == type } ?: USER
    }
}
