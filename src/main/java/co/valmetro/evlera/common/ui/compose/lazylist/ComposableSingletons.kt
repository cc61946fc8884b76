/*
 * Holds one composable lambda, created once under a fixed key, whose body draws nothing and only
 * marks a trace start and end while tracing is running.
 */
package co.valmetro.evlera.common.ui.compose.lazylist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$ScrollDownButtonKt` {
  @Suppress("UNCHECKED_CAST")
  @JvmField
  public val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(89684585,
      false) { composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(89684585, changed, -1, """co.valmetro.evlera.common.ui.compose.lazylist.ComposableSingletons${'$'}ScrollDownButtonKt.lambda-1.<anonymous> (ScrollDownButton.kt:45)""")
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>

  public fun getLambda1(): Function2<Composer, Int, Unit> = `lambda-1`
}
