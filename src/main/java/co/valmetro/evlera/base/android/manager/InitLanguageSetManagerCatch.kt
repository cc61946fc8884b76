/*
 * Absorbs any language-set failure by emitting true, so initialization continues.
 */
package co.valmetro.evlera.base.android.manager

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.initLanguageSetManagerCatch(e: Throwable) =
    emit(true)
