/*
 * Reads QoeAnalytics.TRACE anew each time it is invoked.
 */
package com.naver.prismplayer.analytics.qoe

import kotlin.Function0

internal object TraceFlag : Function0<Boolean> by {
    QoeAnalytics.TRACE
}
