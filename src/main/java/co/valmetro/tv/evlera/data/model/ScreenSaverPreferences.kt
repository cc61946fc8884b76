package co.valmetro.tv.evlera.data.model

import co.valmetro.evlera.base.android.prefs.LongPreference
import co.valmetro.evlera.base.android.prefs.Preference

/** The TV's screen saver setting: the idle time before it starts (5 minutes unless chosen). */
object ScreenSaverPreferences {
    private val timer = LongPreference("SCREEN_SAVER_TIMER", 300_000L)

    fun timer(): Preference<Long> = timer
}
