/*
 * Holds one log tag, built with WorkManager's own tag-prefixing helper.
 */
package app.work.network

import androidx.work.Logger

object WorkConstraintsTags {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
