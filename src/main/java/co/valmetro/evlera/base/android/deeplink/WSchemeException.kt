/*
 * Deep-link errors, each carrying the scheme string it concerns.
 */
package co.valmetro.evlera.base.android.deeplink

sealed class WSchemeException(val scheme: String) : Exception() {
    class UnknownSchemeException(scheme: String) : WSchemeException(scheme)
    class SchemeNotFoundException(scheme: String) : WSchemeException(scheme)
}
