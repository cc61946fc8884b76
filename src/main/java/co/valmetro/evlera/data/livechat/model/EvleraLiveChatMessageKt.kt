package co.valmetro.evlera.data.livechat.model

import text.StringUtils

/**
 * Null or empty content gives null, never an empty string.
 */
fun EvleraLiveChatMessage.translateContent(): String? {
    return if (content.isNullOrEmpty()) null else StringUtils.unescapeHtmlString(
        content
    )
}
