/*
 * Logs the current login state, carries locally stored legacy state over into the app's own stores
 * once, and fetches the initial state from the init API. The carry-over is guarded by the
 * checkedMigration preference, and once that flag is set every later check emits false without
 * loading local state. When the carry-over runs, it loads the local state, moves the client id
 * into the token store and the language into the language manager, signs in with the stored
 * credentials, sets three preference flags, clears the local state and emits true. If there is no
 * state or no client id, it clears the state, marks the check done and emits false.
 */
package co.valmetro.evlera.data.repository

import android.content.Context
import co.valmetro.evlera.base.android.ServiceLanguage
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.TokenStore
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.InitApi
import co.valmetro.evlera.base.model.init.InitStateResponse
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
import app.di.providers.LanguageManagerProvider
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.manager.InitRepository
import co.valmetro.evlera.base.android.util.AuthLogger

class InitRepositoryImpl @Inject constructor(
    private val initApi: InitApi,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger,
    private val authManager: AccountManager,
    private val preferenceStorage: PreferenceStorage,
    private val deviceIdProvider: TokenStore
) : InitRepository {

    /**
     * Logs the user id, or the literal "GUEST" when logged out, as soon as the function is called
     * rather than when the flow is collected, then returns a single-Unit flow for chaining.
     */
    override suspend fun logUserState(): Flow<Unit> {
        if (authManager.isLoggedIn()) {
            val userId = authManager.getUserId()
            AuthLogger.log(userId)
        } else {
            AuthLogger.log("GUEST")
        }
        return flowOf(Unit)
    }

    override suspend fun checkEvlera1Migration(context: Context): Flow<Boolean> {
        // Read eagerly before building the flow, so a completed check never loads local state.
        if (preferenceStorage.getBoolean(
                PreferenceKeys.checkedMigration.createKey().name,
                PreferenceKeys.checkedMigration.defaultValue
            )
        ) {
            return flowOf(false)
        }

        // Everything below is cold: nothing is loaded or written until the returned flow is
        // collected.
        return flow {
            LocalStateHolder.load(context)
            val state = LocalStateHolder.getState()

            // state도 없거나 clientId가 없는 경우 clear
            if (state == null || LocalStateHolder.getState()?.clientId.isNullOrEmpty()) {
                // Marking the check done here means local state without a client id is never
                // examined again.
                LocalStateHolder.clear()
                preferenceStorage.setBoolean(PreferenceKeys.checkedMigration.createKey().name, true)
                emit(false)
                return@flow
            }

            val localState = LocalStateHolder.getState()!!

            // clientId 이전
            val clientId = localState.clientId.orEmpty()
            if (clientId.isNotEmpty()) {
                deviceIdProvider.setToken(clientId)
            }

            // language 이전
            val languageCode = localState.languageCode
            if (languageCode.orEmpty().isNotEmpty()) {
                // runCatching turns any exception from fromCode into null, so the migration goes
                // on with the current language.
                val language = runCatching {
                    ServiceLanguage.fromCode(languageCode.orEmpty())
                }.getOrNull()
                if (language != null) {
                    EntryPointAccessors.fromApplication(
                        AppGlobals.appContext,
                        LanguageManagerProvider::class.java
                    ).languageManager.setServiceLanguage(language)
                }
            }

            // login 이전
            val userId = localState.accessToken2.orEmpty()
            val refreshToken = localState.refreshToken.orEmpty()
            // Sign-in runs only when both values are non-empty; one without the other is dropped.
            if (userId.isNotEmpty() && refreshToken.isNotEmpty()) {
                withContext(ioDispatcher) {
                    runBlocking {
                        authManager.verifyCredentials(userId, refreshToken)
                    }
                }
            }

            // The flags are written only after every step above, so an exception thrown earlier,
            // for example from verifyCredentials, leaves checkedMigration unset and the migration
            // is tried again on the next check.
            preferenceStorage.setBoolean(PreferenceKeys.checkedMarketingPush.createKey().name, true)
            preferenceStorage.setBoolean(PreferenceKeys.evlera1Migrated.createKey().name, true)
            preferenceStorage.setBoolean(PreferenceKeys.checkedMigration.createKey().name, true)
            LocalStateHolder.clear()
            emit(true)
        }
    }

    override suspend fun init(
        userId: String?
    ): Flow<InitStateResponse> = withContext(ioDispatcher) {
        // getOrThrow unwraps each emitted result, so a failed call reaches the collector as an
        // exception, not as a value.
        initApi.init(userId).executeToFlow(1).map { it.getOrThrow() }
    }
}
