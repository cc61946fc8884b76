/*
 * Runs a TV sign-in flow: it shows a QR code for a login URL, polls a status URL and counts down
 * how long the code stays valid. Actions from the base view model's stream choose the step. Idle
 * and Empty fetch login info, Success restarts the flow, and Failure switches to a sign-up QR
 * code. A valid fetch starts a poller and a countdown. The poller passes a "success" status to the
 * account manager, and the countdown fetches a fresh code when it runs out. The two job fields and
 * isLoginStopped are shared by these paths, and stopAllJobs clears them before any new fetch or
 * sign-up screen.
 */
package co.valmetro.tv.evlera.ui.login

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.links.ServiceUrls
import co.valmetro.tv.evlera.base.viewmodel.WTvBaseViewModel
import co.valmetro.tv.evlera.data.repository.WTvLoginRepository
import androidmads.library.qrgenearator.QRGContents
import androidmads.library.qrgenearator.QRGEncoder
import co.valmetro.tv.evlera.ui.login.ui.WTvLoginViewState
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.model.login.LoginResult
import co.valmetro.evlera.base.model.tv.LoginInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
/**
 * View model for handling login-related operations.
 */
@HiltViewModel
class WTvLoginViewModel @Inject constructor(
    private val loginRepository: WTvLoginRepository,
    private val authManager: AccountManager,
    private val logger: Logger,
) : WTvBaseViewModel<WTvLoginViewState, LoginViewState>() {

    private var qrTimerJob: Job? = null
    private var loginCheckJob: Job? = null
    /**
     * Set by stopAllJobs and cleared only when a fetch returns both URLs; the poller and the
     * countdown read it before going on.
     */
    private var isLoginStopped = false

    init {
        viewModelScope.launch {
            // collectLatest cancels a running handler when a new action arrives, but handlers only
            // launch work in viewModelScope, so work they already started keeps running.
            actions.collectLatest { action ->
                when (action) {
                    is LoginViewState.Idle -> {
                        requestLoginInfo()
                    }

                    is LoginViewState.Empty -> {
                        requestLoginInfo()
                    }

                    is LoginViewState.Success -> {
                        restartLogin()
                    }

                    is LoginViewState.Failure -> {
                        showSignUpQrScreen()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun createInitialState(): WTvLoginViewState {
        return WTvLoginViewState()
    }

    private fun requestLoginInfo() {
        viewModelScope.launch {
            loginRepository.fetchLoginInfo()
                .onStart {
                    setLoading()
                }
                .catch { exception ->
                    logger.error("WTvLoginViewModel.requestLoginInfo - catch: ${exception.message}")
                    setError(exception)
                }
                .collect { loginInfo ->
                    if (loginInfo.loginUrl.isNotEmpty() && loginInfo.pollingUrl.isNotEmpty()) {
                        val loginQrCodeBitmap = generateQrBitmap(loginInfo.loginUrl)
                        updateState {
                            currentState.copy(loginQrCodeBitmap = loginQrCodeBitmap)
                        }
                        isLoginStopped = false
                        initiateLoginCheck(loginInfo.pollingUrl)
                        // The ttl is multiplied by 1000, so a ttl of 300 gives 300000 ms, which
                        // displays as 05:00.
                        startQrLoginTimer(ttl = loginInfo.ttl * 1000L)
                    }
                    showLoginQrScreen()
                }
        }
    }

    private fun setLoading() {
        updateState { currentState.copy(loading = true) }
    }

    private fun setError(error: Throwable) {
        updateState { currentState.copy(loading = false, error = error) }
    }

    private fun showLoginQrScreen() {
        updateState {
            currentState.copy(loading = false, loginClicked = true, signUpClicked = false)
        }
    }

    private fun showSignUpQrScreen() {
        // Stopping first keeps the poller from signing in and the countdown from restarting login
        // while the sign-up code is shown.
        stopAllJobs()
        val signUpQrCodeBitmap = generateQrBitmap(ServiceUrls.INSTANCE.getShareLink())
        updateState {
            currentState.copy(
                loading = false,
                loginClicked = false,
                signUpClicked = true,
                signUpQrCodeBitmap = signUpQrCodeBitmap
            )
        }
    }

    private fun initiateLoginCheck(pollingUrl: String) {
        // Only one poller runs at a time. Any earlier one is cancelled so the fresh one polls the
        // new code.
        loginCheckJob?.cancel()
        run {
            loginCheckJob = viewModelScope.launch {
                // A poller launched after a stop exits without ever polling.
                if (isLoginStopped) return@launch

                delay(POLL_INTERVAL_MS)

                // Continuously check login status until stopped
                while (true) {
                    // Each round collects the whole poll flow. Errors are only logged, so polling
                    // carries on in the next round.
                    loginRepository.pollLoginInfo(pollingUrl)
                        .catch { exception ->
                            logger.error("WTvLoginViewModel.initiateLoginCheck - catch: ${exception.message}")
                        }
                        .collect { loginInfo ->
                            logger.debug("WTvLoginViewModel.initiateLoginCheck - collect: $loginInfo")

                            if (loginInfo.status == "success") {
                                setAuthManager(loginInfo)
                            }
                        }

                    // The flag is checked only between rounds; cancelling the job is what
                    // interrupts a delay or a collect in progress.
                    if (isLoginStopped) return@launch

                    delay(POLL_INTERVAL_MS)
                }
            }
        }
    }

    /**
     * Only a LoginResult.Login emits Loading and stops the jobs; other results or errors leave
     * polling running.
     */
    private suspend fun setAuthManager(loginInfo: LoginInfo) {
        authManager.loginWithTv(loginInfo)
            .catch { exception ->
                logger.error("WTvLoginViewModel.setAuthManager - catch: ${exception.message}")
            }
            .collect { loginResult: LoginResult ->
                if (loginResult is LoginResult.Login) {
                    uiAction.invoke(LoginViewState.Loading)
                    stopAllJobs()
                }
            }
    }

    private fun generateQrBitmap(content: String): Bitmap {
        return QRGEncoder(content, QRGContents.Type.TEXT, 400).getBitmap()
    }

    private fun startQrLoginTimer(ttl: Long) {
        qrTimerJob?.cancel()
        qrTimerJob = viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // Clears the previous code's label before counting for the new one.
                updateState { currentState.copy(qrRemainTime = "") }

                val startTime = System.currentTimeMillis()
                var remainingTime = ttl
                var previousRemainingTime = ""

                // The loop reads its own job's active flag, so cancelling qrTimerJob or clearing
                // the field ends it.
                while (qrTimerJob?.isActive == true && remainingTime > 0) {
                    val currentTime = System.currentTimeMillis()
                    val elapsedTime = currentTime - startTime
                    remainingTime = ttl - elapsedTime

                    // For 125000 ms left, minutes is 2 and seconds is 125 - 120 = 5, giving
                    // "02:05".
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime)
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) -
                            TimeUnit.MINUTES.toSeconds(minutes)
                    val currentRemainingTime = "%02d:%02d".format(minutes, seconds)

                    // Pushing state only when the text changes limits updates to about one per
                    // second.
                    if (currentRemainingTime != previousRemainingTime) {
                        updateState { currentState.copy(qrRemainTime = currentRemainingTime) }
                        previousRemainingTime = currentRemainingTime
                    }
                }

                // Throws if the job was cancelled, so a stopped countdown never restarts login.
                ensureActive()
                // restartLogin changes the job fields and launches coroutines, so it runs on the
                // main dispatcher.
                withContext(Dispatchers.Main) {
                    if (!isLoginStopped) {
                        restartLogin()
                    }
                }
            }
        }
    }

    private fun restartLogin() {
        stopAllJobs()
        requestLoginInfo()
    }

    private fun stopAllJobs() {
        // The flag is raised before cancelling, so a poller that is between rounds sees it and
        // exits.
        isLoginStopped = true

        qrTimerJob?.cancel()
        qrTimerJob = null

        loginCheckJob?.cancel()
        loginCheckJob = null
    }

    companion object {
        /**
         * Also used as the wait before the first poll.
         */
        const val POLL_INTERVAL_MS = 5000L
    }
}
