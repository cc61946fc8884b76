/*
 * Two screen-saver kinds: TIMER and EXECUTE.
 */
package co.valmetro.tv.evlera.ui.setting.data

enum class WTvScreenSaverType {
    TIMER, EXECUTE;
}
