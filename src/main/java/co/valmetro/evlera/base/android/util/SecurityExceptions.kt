package co.valmetro.evlera.base.android.util

/** The display or device is not secure enough for protected content (SecurityUtils' checks). */
class SecurityDenialException(message: String) : Exception(message)

/** The OS version is too old for SecurityUtils' secure display check. */
class NotValidVersionException : Exception()
