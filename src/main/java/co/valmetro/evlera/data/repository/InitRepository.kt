package co.valmetro.evlera.data.repository

import android.content.Context
import co.valmetro.evlera.base.model.init.InitStateResponse
import kotlinx.coroutines.flow.Flow

/** The start-up calls InitManager makes: init state, the user-state log, the old app's migration. InitRepositoryImpl implements it. */
interface InitRepository {
    suspend fun logUserState(): Flow<Unit>
    suspend fun checkEvlera1Migration(context: Context): Flow<Boolean>
    suspend fun init(userId: String?): Flow<InitStateResponse>
}
