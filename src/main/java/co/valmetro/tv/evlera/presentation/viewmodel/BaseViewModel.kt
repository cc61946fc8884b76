/*
 * Gives view models an IO dispatcher that logs uncaught coroutine failures and posts them to the
 * default EventBus as EventBusError. It also gives them a cancellable polling loop. startPolling
 * launches a loop in viewModelScope that invokes an action and then waits, repeating until
 * stopPolling cancels it or the scope ends.
 */
package co.valmetro.tv.evlera.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.valmetro.tv.evlera.data.datasource.local.model.EventBusError
import co.valmetro.tv.evlera.utility.LogUtil
import co.valmetro.tv.evlera.utility.getSimpleName

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

open class BaseViewModel : ViewModel() {
    private var pollingJob: Job? = null

    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, throwable: Throwable) {
                LogUtil.e(getSimpleName(this@BaseViewModel), ">>> throwable : $throwable")
                LogUtil.e(getSimpleName(this@BaseViewModel), ">>> throwable.cause : ${throwable.cause}")
                LogUtil.e(getSimpleName(this@BaseViewModel), ">>> throwable message : ${throwable.message}")
                // Wraps the cause, or the throwable itself when it has no cause, so the
                // HttpException check below sees that inner value; for example, an HttpException
                // with no cause gets its error body logged.
                val eventBusError = EventBusError(Exception(throwable.cause ?: throwable))
                if (eventBusError.e.cause is HttpException) {
                    val errorBody = (eventBusError.e.cause as HttpException)
                        .response()
                        ?.errorBody()
                        ?.string()
                    LogUtil.e(getSimpleName(this@BaseViewModel), ">>> error : $errorBody")
                }
                EventBus.getDefault().post(eventBusError)
            }
        }

    /**
     * Subclasses launch with this context so that failures reach the handler above; the polling
     * loop uses plain Dispatchers.IO instead.
     */
    protected val ioDispatchers = Dispatchers.IO + coroutineExceptionHandler

    /**
     * Runs [action] every [delayPolling] milliseconds on the IO dispatcher while the scope is active.
     */
    private fun startLoop(delayPolling: Long = 100, action: ((CoroutineContext) -> Job)? = null): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                LogUtil.w(
                    getSimpleName(this),
                    ">>> while >>> thread = ${Thread.currentThread().name}, scope = $this"
                )
                // The Job that the action returns is not awaited, so the next pass starts after
                // the delay whether or not that work has finished.
                action?.invoke(coroutineContext)
                delay(delayPolling)
            }
        }
    }

    fun startPolling(
        delayPolling: Long = 100,
        action: ((CoroutineContext) -> Job)? = null
    ) {
        // Only the latest loop is stored, so call stopPolling before starting again, or an earlier
        // loop keeps running until the scope ends.
        pollingJob = startLoop(delayPolling, action)
    }

    fun stopPolling() {
        pollingJob?.cancel()
    }
}
