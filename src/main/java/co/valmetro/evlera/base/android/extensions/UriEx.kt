/*
 * Rebuilds the URI's query with one key set to a new value, added last; other keys keep only their
 * first value.
 */
package co.valmetro.evlera.base.android.extensions

import android.net.Uri

fun Uri.replaceQueryParameter(key: String, newValue: String): Uri {
    return buildUpon().clearQuery()
        .apply {
            for (name in queryParameterNames) {
                if (name != key) {
                    appendQueryParameter(name, getQueryParameter(name))
                }
            }
            appendQueryParameter(key, newValue)
        }.build()
}
