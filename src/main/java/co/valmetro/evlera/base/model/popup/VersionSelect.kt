/*
 * Choices paired with appVersion and osVersion in the popup JSON; either may be null.
 */
package co.valmetro.evlera.base.model.popup

import androidx.annotation.Keep

@Keep
enum class VersionSelect {
    HIGHER,
    LOWER,
    ONLY,
}
