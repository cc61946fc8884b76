/*
 * A sealed hierarchy of chat failure cases, so a when over ChatException can cover all four cases
 * without an else branch.
 */
package co.valmetro.evlera.base.model.response.exception

sealed class ChatException : Throwable() {
    object EmptyChat : ChatException()
    object NotFoundMessage : ChatException()
    object Ignore : ChatException()
    data class NoNetwork(val isListError: Boolean) : ChatException()
}
