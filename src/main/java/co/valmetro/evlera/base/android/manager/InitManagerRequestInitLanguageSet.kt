/*
 * Requests the LANGUAGE_SET_CONFIG step through requestStep, passing pendingSteps and a lambda
 * that builds languageSetFlow.
 */
package co.valmetro.evlera.base.android.manager

import kotlinx.coroutines.flow.Flow

internal suspend fun InitManager.requestInitLanguageSet(): Flow<Boolean> {
    return requestStep(
        InitManager.Step.LANGUAGE_SET_CONFIG,
        this.pendingSteps
    ) { this.languageSetFlow() }
}
