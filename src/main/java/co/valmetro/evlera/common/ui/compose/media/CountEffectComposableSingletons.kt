/*
 * Holds one shared composable lambda for each count text object. Each is built once by
 * composableLambdaInstance with tracked set to false, then cast back to the row-scoped function
 * type that callers invoke. @JvmField makes each one a plain static field, so every read returns
 * the same instance.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object CountEffectComposableSingletons {
    /**
     * The key -956309259 matches the key Count100Content passes to traceEventStart. Each of the
     * other four fields pairs its key with its object in the same way.
     */
    @JvmField
    val count100Content: (RowScope, Composer?, Int) -> Unit = composableLambdaInstance(
        -956309259,
        false,
        Count100Content,
    ) as (RowScope, Composer?, Int) -> Unit

    @JvmField
    val count1000Content: (RowScope, Composer?, Int) -> Unit = composableLambdaInstance(
        -963757410,
        false,
        Count1000Content,
    ) as (RowScope, Composer?, Int) -> Unit

    @JvmField
    val count1000LandContent: (RowScope, Composer?, Int) -> Unit =
        composableLambdaInstance(
            -720220547,
            false,
            Count1000LandContent,
        ) as (RowScope, Composer?, Int) -> Unit

    @JvmField
    val count1EokContent: (RowScope, Composer?, Int) -> Unit = composableLambdaInstance(
        -476683684,
        false,
        Count1EokContent,
    ) as (RowScope, Composer?, Int) -> Unit

    @JvmField
    val count1EokLandContent: (RowScope, Composer?, Int) -> Unit = composableLambdaInstance(
        -233146821,
        false,
        Count1EokLandContent,
    ) as (RowScope, Composer?, Int) -> Unit
}
