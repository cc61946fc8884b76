/*
 * An ActivityChecker that declines every activity, because shouldHandle returns false whatever it
 * is given.
 */
package co.valmetro.tv.evlera.managerImpl

import android.app.Activity
import co.valmetro.evlera.base.android.manager.ActivityChecker
import javax.inject.Inject

class NoOpActivityHandler @Inject constructor() : ActivityChecker {
    override fun shouldHandle(activity: Activity): Boolean {
        return false
    }
}
