/*
 * Drives a QR-code login screen: it fetches a QR code, polls its status and counts down its
 * remaining lifetime, publishing each result through LiveData for the UI to observe. The countdown
 * is one lazily started coroutine that lowers liveRemainSeconds once a second and flags expiry at
 * zero, and resetTimer swaps it for a fresh one. Status polling is handed to startPolling, and a
 * failed status request also flags expiry.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.valmetro.tv.evlera.data.datasource.model.AuthModel
import co.valmetro.tv.evlera.data.datasource.remote.model.QrGenerateResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.QrStatusResponse
import co.valmetro.tv.evlera.manager.SharedManager

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LoginViewModel constructor(
    private val applicationContext: Context,
    private val authModel: AuthModel
) : BaseViewModel() {

    /**
     * Seconds between status polls, turned into a 3000 ms interval when polling starts.
     */
    private val POLLING_DELAY = 3

    val liveQrGenerate = MutableLiveData<QrGenerateResponse>()
    val liveQrStatus = MutableLiveData<QrStatusResponse>()
    val liveIsQrExpired = MutableLiveData<Boolean>()
    val liveRemainSeconds = MutableLiveData<Int>()

    private fun getSecond(): Int? = liveRemainSeconds.value

    /**
     * Launched lazily, so the countdown runs only once started. A value must be in
     * liveRemainSeconds before the first tick, one second after the start.
     */
    private var timerJob: Job = initTimerJob()
    private fun initTimerJob(): Job = viewModelScope.launch(ioDispatchers, CoroutineStart.LAZY) {
        while (isActive) {
            delay(1000)
            // The value is read afresh on each tick: with 2 left, the ticks post 1, then 0, and
            // the third tick finds 0, flags expiry and ends.
            if (getSecond()!! > 0) {
                val nextSecond: Int? = getSecond()?.minus(1)
                liveRemainSeconds.postValue(nextSecond)
            } else {
                setQrExpired(true)
                // This cancels the countdown's own coroutine, so isActive turns false and the loop
                // stops.
                cancel()
            }
        }
    }

    fun resetTimer(seconds: Int) {
        viewModelScope.launch(ioDispatchers) {
            // The old countdown is waited out before the new one is built, so it cannot post once
            // the new one runs.
            timerJob.cancelAndJoin()
            timerJob = initTimerJob()
            liveRemainSeconds.postValue(seconds)
            timerJob.start()
        }
    }

    fun startTimer() {
        timerJob.start()
    }

    fun requestQrGenerate() {
        viewModelScope.launch(ioDispatchers) {
            val response = authModel.requestQrGenerate()
            liveQrGenerate.postValue(response)
        }
    }

    fun setQrExpired(isExpired: Boolean) {
        liveIsQrExpired.postValue(isExpired)
    }

    fun requestQrStatus(pollingUrl: String) {
        stopQrStatus()

        // The context argument is ignored; each call launches one status request whose outcome
        // either updates liveQrStatus or flags expiry.
        val function: (CoroutineContext) -> Job = { _ ->
            viewModelScope.launch(ioDispatchers) {
                val result = kotlin.runCatching { authModel.requestQrStatus(pollingUrl) }
                if (result.isSuccess) {
                    liveQrStatus.postValue(result.getOrThrow())
                }
                // A failed status request means the QR code can no longer be used.
                if (result.isFailure) {
                    setQrExpired(true)
                }
            }
        }
        startPolling(POLLING_DELAY * 1000L, function)
    }

    fun stopQrStatus() {
        stopPolling()
    }

    fun setLastLoginEmail(email: String?) {
        // A null email writes nothing.
        if (email != null) {
            SharedManager.setLastLoginEmail(applicationContext, email)
        }
    }
}
