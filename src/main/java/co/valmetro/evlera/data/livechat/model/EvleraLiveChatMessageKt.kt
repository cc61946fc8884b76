/*
 * Returns content with HTML escapes undone; null or empty content yields null.
 */
package co.valmetro.evlera.data.livechat.model

import app.text2.StringUtils2.unescapeHtmlString

fun EvleraLiveChatMessage.translateContent(): String? {
    return if (content.isNullOrEmpty()) null else unescapeHtmlString(
        content
    )
}
