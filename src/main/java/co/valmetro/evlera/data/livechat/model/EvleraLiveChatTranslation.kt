/*
 * Holds one content string tagged with its lang value.
 */
package co.valmetro.evlera.data.livechat.model

data class EvleraLiveChatTranslation(val lang: String, val content: String)
