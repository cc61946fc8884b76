/*
 * Runs a fixed initialization sequence as chained Boolean flows: a prepare flow, then connection
 * info, time sync and model init, each started by flatMapConcat for every value the previous stage
 * emits. Steps that emit true are recorded for this instance, so later calls replace them with a
 * single true.
 */
package co.valmetro.evlera.base.android.manager

import android.content.Context
import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import repository.InitRepository

class InitManager(private val initRepository: InitRepository) {

    /**
     * Set by initModel from each response; while non-null, initModel emits true without using the
     * repository.
     */
    var initStateResponse: Any? = null

    /**
     * Kept for the life of this instance, so it carries progress between requestInit calls.
     */
    private val completedSteps = HashSet<Step>()

    suspend fun requestInit(context: Context, requestIdForStateApi: String): Flow<Boolean> =
        startInit { prepareInit() }
            .flatMapConcat { runStep(Step.CONN_INFO, completedSteps) { requestConnectionInfo(context) } }
            .flatMapConcat { runStep(Step.GPOP_TIME_SYNC, completedSteps) { syncGpopTime(context) } }
            .flatMapConcat { runStep(Step.INIT_MODEL, completedSteps) { initModel(context, requestIdForStateApi) } }

    private suspend fun startInit(block: suspend () -> Flow<Boolean>): Flow<Boolean> = block()

    // Skips a step that already finished successfully and records the ones that do.
    private suspend fun runStep(
        step: Step,
        completedSteps: HashSet<Step>,
        block: suspend () -> Flow<Boolean>
    ): Flow<Boolean> {
        // A finished step yields one true, and its block is never invoked.
        if (step in completedSteps) {
            return flowOf(true)
        }
        return block().onEach { success ->
            if (success) {
                // Only a true emission marks the step done, so a step that emitted false runs
                // again on the next call.
                completedSteps.add(step)
            }
        }
    }

    fun prepareInit(): Flow<Boolean> = flowOf(true)

    suspend fun requestConnectionInfo(context: Context): Flow<Boolean> = flowOf(true)

    fun syncGpopTime(context: Context): Flow<Boolean> = flowOf(true)

    fun initModel(
        context: Context,
        requestIdForStateApi: String
    ): Flow<Boolean> = flow {

        if (initStateResponse != null) {
            logStep(Step.INIT_MODEL, " already initialized")
            emit(true)
            return@flow
        }

        // The catch below covers requestInitState and saveInitState but not prepare, whose errors
        // leave this flow.
        emitAll(initRepository.prepare().flatMapConcat {
            initRepository.requestInitState(requestIdForStateApi)
                .onEach { initStateResponse = it }
                .flatMapConcat { response -> saveInitState(context, response) }
                .catch {
                    // Clearing the cache lets the next call retry the request instead of taking
                    // the early return.
                    initStateResponse = null
                    emit(false)
                }
                .onCompletion { logStep(Step.INIT_MODEL, " finished") }
        })
    }

    /**
     * Emits true only for a non-null response.
     */
    private fun saveInitState(context: Context, response: Any?): Flow<Boolean> = flowOf(response != null)

    private fun logStep(step: Step, message: String) {
        // For example, INIT_MODEL with " finished" logs "INIT_MODEL finished" under the tag
        // InitManager.
        Log.d(InitManager::class.java.simpleName, step.name + message)
    }

    /**
     * There is no prepare entry, so prepareInit is never tracked and runs on every call.
     */
    enum class Step {
        CONN_INFO,

        GPOP_TIME_SYNC,

        INIT_MODEL
    }
}
