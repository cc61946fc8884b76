/*
 * Maps each custom URL scheme to the package launched for it; findByScheme matches
 * case-insensitively and returns null when nothing matches.
 */
package co.valmetro.evlera.base.android.deeplink

enum class InHouseScheme(val scheme: String, val packageName: String, val packageNameForDebug: String? = null) {

    EVLERA_SHOP("weverseshop","co.valmetro.weply", "co.valmetro.weply.debug"),
    EVLERA_ALBUM("weversealbums","co.evlera.album"),
    PHONING("co.evlera.phoning","co.evlera.phoning"),;

    companion object {
        fun findByScheme(scheme: String) = values().find { scheme.equals(it.scheme, true) }
    }

}
