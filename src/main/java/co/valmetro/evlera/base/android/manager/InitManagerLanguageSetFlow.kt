/*
 * Exposes the Boolean flow from initLanguageSetManager() unchanged as the language-set flow.
 */
package co.valmetro.evlera.base.android.manager

import kotlinx.coroutines.flow.Flow

internal fun InitManager.languageSetFlow(): Flow<Boolean> = initLanguageSetManager()
