/*
 * Requests the MIGRATION step through requestStep with pendingSteps; the lambda captures context
 * so that migrationFlow(context) can be built when invoked.
 */
package co.valmetro.evlera.base.android.manager

import android.content.Context
import kotlinx.coroutines.flow.Flow

internal suspend fun InitManager.requestInitMigration(context: Context): Flow<Boolean> {
    return requestStep(
        InitManager.Step.MIGRATION,
        this.pendingSteps
    ) { this.migrationFlow(context) }
}
