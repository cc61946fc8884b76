/*
 * Exposes the Boolean flow from checkMigration(context) unchanged as the migration flow.
 */
package co.valmetro.evlera.base.android.manager

import android.content.Context
import kotlinx.coroutines.flow.Flow

internal fun InitManager.migrationFlow(context: Context): Flow<Boolean> = checkMigration(
    context
)
