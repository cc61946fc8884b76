/*
 * Reads a string field, giving null instead of throwing when the key is missing.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import org.json.JSONObject

fun JSONObject.getStringOrNull(key: String) = runCatching { this.getString(key) }.getOrNull()
