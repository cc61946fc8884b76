package co.valmetro.evlera.base.android.manager

import android.content.Context
import co.valmetro.evlera.base.model.init.InitStateResponse
import kotlinx.coroutines.flow.Flow

/**
 * The start-up data InitManager asks for (implemented by data's InitRepositoryImpl): the init
 * state of the service, the old-app migration and the user-state log.
 */
interface InitRepository {
    suspend fun logUserState(): Flow<Unit>

    suspend fun checkEvlera1Migration(context: Context): Flow<Boolean>

    suspend fun init(userId: String?): Flow<InitStateResponse>
}
