/*
 * Reads QoeAnalytics.DEBUG on each call, so later changes are seen.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.Function0

internal object DebugFlag : Function0<Boolean> by {
    QoeAnalytics.DEBUG
}
