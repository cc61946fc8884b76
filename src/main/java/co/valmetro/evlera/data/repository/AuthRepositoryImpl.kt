package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.service.UserApi
import co.valmetro.evlera.base.model.login.MyAccountInfo
import co.valmetro.evlera.base.model.login.MyInfo
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow

/**
 * Reads the account and profile of the signed-in user from UserApi. The API is taken from
 * lazyUserProvider on first use, which AuthRepositoryImplMembersInjector sets after construction.
 */
class AuthRepositoryImpl @Inject constructor() : AuthRepository {

    @Inject
    lateinit var lazyUserProvider: Provider<UserApi>

    private val userApi: UserApi by lazy { lazyUserProvider.get() }

    override fun getMyAccountInfo(sync: Boolean): Flow<MyAccountInfo> = userApi.getMyAccountInfo(sync).asFlow()

    override fun getMyInfo(): Flow<MyInfo> = userApi.getMyInfo().asFlow()
}
