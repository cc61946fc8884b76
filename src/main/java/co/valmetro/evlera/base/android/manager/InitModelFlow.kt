/*
 * Verifies the init-state response, saves each verified model with the context, then maps every
 * emission to true.
 */
package co.valmetro.evlera.base.android.manager

import android.content.Context
import co.valmetro.evlera.base.model.init.InitStateResponse
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

fun InitManager.initModelFlow(
    context: Context,
    response: InitStateResponse,
) = verifyInitModel(context, response)
    .onEach { saveInitModel(it, context) }
    .map { true }
