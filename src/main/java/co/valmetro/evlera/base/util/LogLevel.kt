/*
 * Three severity levels, declared in the order DEBUG, ERROR, FATAL.
 */
package co.valmetro.evlera.base.util

enum class LogLevel {
    DEBUG,
    ERROR,
    FATAL,
}
