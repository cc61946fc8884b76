/*
 * Singleton zero-argument function object; calling invoke has no effect.
 */
package co.valmetro.evlera.common.ui.compose.wds

import kotlin.jvm.internal.Lambda

internal object BackTextButtonAppBarNoOp2 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
