package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.login.MyAccountInfo
import co.valmetro.evlera.base.model.login.MyInfo
import kotlinx.coroutines.flow.Flow

/** The signed-in user's account and profile, as the auth manager reads them. AuthRepositoryImpl implements it. */
interface AuthRepository {
    fun getMyAccountInfo(sync: Boolean): Flow<MyAccountInfo>
    fun getMyInfo(): Flow<MyInfo>
}
