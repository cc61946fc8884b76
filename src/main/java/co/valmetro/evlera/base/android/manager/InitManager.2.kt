/*
 * Runs the app's startup steps in a fixed order as one chain of flows: network check, connection
 * info, optional HMAC time sync, init model fetch, migration and a final TIME marker. Each step's
 * Boolean result is recorded through setStepResult, which moves the step from pendingSteps into
 * passedSteps, or throws InitException when a required step fails. passedSteps lives as long as
 * this singleton, so a later requestInit skips steps that already passed, except those
 * getPendingSteps clears each time. logStepStatus prints a per-step status board whose log level
 * follows the worst state on the board.
 */
package co.valmetro.evlera.base.android.manager

import android.content.Context
import androidx.annotation.VisibleForTesting
import co.valmetro.evlera.base.android.extensions.getEffectiveGcc
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.prefs.get
import co.valmetro.evlera.base.android.prefs.getAsync
import co.valmetro.evlera.base.android.prefs.put
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.init.InitStateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import javax.inject.Inject
import javax.inject.Singleton
import java.util.Random

/**
 * 앱 시작 시 초기화 step 들을 순서대로 수행하고 그 결과를 관리하는 클래스.
 */
@Singleton
class InitManager @Inject constructor(
    private val connInfoManager: ConnInfoManager,
    private val preferenceStorage: PreferenceStorage,
    private val networkManager: NetworkManager,
    private val hmacManager: HmacManager,
    private val repository: InitRepository,
    private val languageSetManager: LanguageSetManager,
    val logger: Logger,
) {
    /**
     * Set only by saveInitModel; while it is null, getGcc falls back to the stored gcc and
     * isInitialized returns false.
     */
    private var initStateResponse: InitStateResponse? = null
    private var requestStartTime = 0L
    private var connInfoStartTime = 0L

    //set for random error test
    private var randomFailStep: Step? = null

    private val traceEnabled = AppGlobals.config.isDebuggable
    /**
     * Kept across requestInit calls; a step leaves it only through clearPassedSteps,
     * getPendingSteps or a failed setStepResult.
     */
    private val passedSteps = hashSetOf<Step>()
    /**
     * Refilled at each requestInit, and a step leaves it as soon as its result arrives, pass or
     * fail, so a step still listed here has not reported yet.
     */
    internal val pendingSteps = hashSetOf<Step>()//초기화 대기중인 step
    private val randomFailEnabled = AppGlobals.config.isDebuggable and false

    internal fun logTrace(step: Step, message: String) {
        if (traceEnabled) logger.trace("...trace: $step | $message")
    }

    /*InitStateResponse 의 gcc, 없으면 저장된 gcc 정보*/
    fun getGcc(): String {
        // Prefers the in-memory model; for example, after a restart and before INIT_MODEL runs,
        // this returns the gcc that saveInitModel persisted earlier.
        return initStateResponse?.gcc
            ?: PreferenceKeys.gccCode.get(preferenceStorage)
    }

    /**
     * The message is built from the step name, for example "CONN_INFO not passed!".
     */
    class InitException constructor(val step: Step, val throwable: Throwable? = null) :
        Exception(step.name + " not passed!") {
        companion object {
            /*InitException 인 경우 해당 step 반환*/
            fun getStepFromThrowable(throwable: Throwable?): Step? =
                (throwable as? InitException)?.step
        }
    }

    /**
     * Declaration order is the order used when iterating values() for the status log,
     * getPendingSteps and getMissingSteps; an optional step that fails is logged but never throws.
     */
    enum class Step(val optional: Boolean = false) {
        NETWORK,
        CONN_INFO,
        GPOP_TIME_SYNC(), //needHmacTimeSync 가 true 일 경우 수행
        INIT_MODEL,
        TIME,
        MIGRATION,
        SEND_VIDEO_CODEC(true),
        LOG_IN_TOKEN(true),
        DEVICE_REGISTRATION(true),
        LANGUAGE_SET_CONFIG(true),
        SYNC_SUBSCRIPTION(true),
        ;
    }

    /**
     * 주어진 step 들을 통과 목록에서 제거하여 다시 수행되도록 함.
     * @param steps
     */
    fun clearPassedSteps(vararg steps: Step): InitManager {
        steps.forEach { passedSteps.remove(it) }
        return this
    }

    @Throws(InitException::class)
    private fun getMissingSteps(steps: Set<Step>): List<Step> {
        // A step counts as missing only when it is in neither the given set nor passedSteps, which
        // after setStepResult means it reported false; the first required step found this way
        // throws, and optional ones are only collected.
        val stepList = mutableListOf<Step>()
        Step.values().forEach {
            if (it !in steps && it !in passedSteps) {
                stepList.add(it)
                if (!it.optional) throw InitException(it)
            }
        }
        return stepList
    }

    @Throws(InitException::class)
    internal fun setStepResult(result: Boolean, step: Step) {
        // Pass is the reported result, unless random fail mode picked this step; the step leaves
        // pendingSteps whatever the outcome.
        val pass = result.and(randomFailEnabled.not() || step != randomFailStep)
            .also {
                if (randomFailEnabled && step == randomFailStep) logger.error(
                    "Step $step error! "
                )
            }
            .also { pendingSteps.remove(step) }

        // On a required failure the throw happens before logStepStatus, so the status board for
        // that case is logged by the catch in requestInit.
        if (pass) passedSteps.add(step)
        else passedSteps.remove(step).also { if (!step.optional) throw InitException(step) }

        logStepStatus(step)
    }

    private fun logStepStatus(step: Step?) {
        // value starts at debug and is only ever raised, so it ends at the worst state seen across
        // all steps.
        val logLevel = object {
            var value = 2
            val error = 6
            val warn = 5
            val info = 3
            val debug = 2
        }
        // Marks are [-] still pending (other than the current step), [o] passed, [*] optional and
        // not passed, and [x] for anything else, which includes the current step when it has not
        // passed.
        StringBuilder(("Steps...")).apply {
            Step.values().forEach {
                when {
                    (it in pendingSteps && step != it) -> append("\n").append("[-] ").append(it)
                    (it in passedSteps) -> {
                        append("\n").append("[o] ").append(it)
                        if (logLevel.value < logLevel.info) logLevel.value = logLevel.info
                    }
                    (it.optional && step != it) -> {
                        append("\n").append("[*] ").append(it)
                        if (logLevel.value < logLevel.warn) logLevel.value = logLevel.warn
                    }
                    /*x필수 단계*/
                    else -> {
                        append("\n").append("[x] ").append(it)
                        if (logLevel.value < logLevel.error) logLevel.value = logLevel.error
                    }
                }
            }
        }.apply {
            // Each level is logged one notch lower; for example, a board whose worst entry is [*]
            // reaches warn (5) and goes to logger.info.
            when (logLevel.value) {
                logLevel.error -> logger.warn(this.toString())
                logLevel.warn -> logger.info(this.toString())
                logLevel.info -> logger.debug(this.toString())
                logLevel.debug -> logger.trace(this.toString())
            }
        }
    }

    @ExperimentalCoroutinesApi
    suspend fun requestInit(context: Context, appVer: String? = null): Flow<UiResult> {
        logger.debug("requestInit(), initialized: ${isInitialized()}")
        // Returns at once when connection info, the model and time sync are all settled, so no
        // step runs again.
        if (isInitialized()) return flowOf(UiResult.Empty)

        randomFailStep = null
        // Drawing from size + 1 values leaves one outcome, the value equal to size, that picks no
        // step to fail.
        if (randomFailEnabled) Random().nextInt(Step.values().size + 1).let { if (it < Step.values().size) randomFailStep = Step.values()[it] }
        /*timer*/
        requestStartTime = System.currentTimeMillis()

        /*pendingSteps -> passed 에서 누락된 step 리스트*/
        pendingSteps.clear()
        // Steps are handled in sequence: each flatMapConcat starts the next step only after the
        // previous one emits. An exception from setStepResult stops the chain, and if a step emits
        // nothing, the rest of the chain never runs and no UiResult is emitted.
        pendingSteps.addAll(getPendingSteps())
        return requestStep(Step.NETWORK, pendingSteps) { checkNetwork() }
            .flatMapConcat { requestStep(Step.CONN_INFO, pendingSteps) { initConnInfo(context) } }
            .flatMapConcat { requestStep(Step.GPOP_TIME_SYNC, pendingSteps) { gpopTimeSync(context) } }
            .flatMapConcat { requestStep(Step.INIT_MODEL, pendingSteps) { initModel(context, appVer) } }
            .flatMapConcat { requestStep(Step.MIGRATION, pendingSteps) { checkMigration(context) } }
            .flatMapConcat {
                requestStep(Step.TIME, pendingSteps) { logTrace(Step.TIME, "initState done, condition setup...."); flowOf(true) }
            }
            .flatMapConcat {
                // The returned list is ignored; the call matters only because it throws for a
                // required step that neither passed nor is still pending.
                getMissingSteps(pendingSteps)
                flowOf(UiResult.Empty)
            }
            .catch {
                // Logs the board with the failing step taken from the InitException, or null for
                // other errors, then rethrows it so the caller still receives the failure.
                logStepStatus(InitException.getStepFromThrowable(it))
                throw it
            }
    }

    internal suspend fun requestStep(
        step: Step,
        steps: Set<Step>,
        block: suspend () -> Flow<Boolean>,
    ): Flow<Boolean> {
        logger.debug("requestStep, $step")
        // A step that is not in the set emits true without calling setStepResult, so passedSteps
        // and pendingSteps are left unchanged.
        return if (step !in steps) flowOf(true).also { logTrace(step, "already passed!") }
        else run {
            logTrace(step, "enter...")
            block()
                .onEach { setStepResult(it, step) }
        }
    }

    /*통과 목록에서 매번 다시 수행할 step 을 제거하고, 남은 대기 step 을 반환*/
    private fun getPendingSteps(): Set<Step> {
        // NETWORK and LOG_IN_TOKEN are always run again, and GPOP_TIME_SYNC too while the
        // time-sync flag is set; the LinkedHashSet keeps declaration order.
        passedSteps.remove(Step.NETWORK)
        passedSteps.remove(Step.LOG_IN_TOKEN)
        if (PreferenceKeys.needHmacTimeSync.get(preferenceStorage)) passedSteps.remove(Step.GPOP_TIME_SYNC)
        return Step.values().filterTo(LinkedHashSet()) { it !in passedSteps }
    }

    fun saveInitModel(model: InitStateResponse, context: Context) {
        initStateResponse = model
        // Persists the gcc so that getGcc and verifyInitModel can compare against it after a
        // restart.
        PreferenceKeys.gccCode.put(preferenceStorage, model.getEffectiveGcc(context))
    }

    /*저장된 gcc 와 수신한 모델의 gcc 를 비교한 후 모델을 저장*/
    @ExperimentalCoroutinesApi
    internal fun verifyInitModel(context: Context, response: InitStateResponse): Flow<InitStateResponse> =
        PreferenceKeys.gccCode.getAsync(preferenceStorage).flatMapConcat { storedGcc ->
            if (storedGcc != response.getEffectiveGcc(context)) {
                // A gcc change is only logged; the new model is saved in either case.
                logger.debug("Gcc changed -> $storedGcc to ${response.getEffectiveGcc(context)} ")
            }
            saveInitModel(response, context)
            flowOf(response)
        }

    fun getInitStateResponse(): InitStateResponse? = initStateResponse

    internal fun checkMigration(context: Context): Flow<Boolean> = flow {
        logTrace(Step.MIGRATION, "request...")
        // Always passes.
        emit(true)
    }

    @ExperimentalCoroutinesApi
    fun initModel(context: Context, appVer: String? = null): Flow<Boolean> = flow {
        logTrace(Step.INIT_MODEL, "initState request...")

        // Emits true once per verified response; a repository error propagates to the catch in
        // requestInit.
        repository.init(appVer)
            .flatMapConcat { response -> verifyInitModel(context, response) }
            .collect {
                logTrace(Step.INIT_MODEL, "initState response...")
                emit(true)
            }
    }

    @VisibleForTesting
    fun checkNetwork(): Flow<Boolean> = flow {
        logTrace(Step.NETWORK, "request...")
        // A false result makes this required step throw in setStepResult.
        emit(networkManager.isNetworkAvailable)
    }

    @VisibleForTesting
    fun gpopTimeSync(context: Context): Flow<Boolean> {
        // When the flag is unset the step passes without a request; otherwise every emission from
        // requestTimeSync maps to true, so this step can fail only through an exception.
        val needHmacTimeSync = PreferenceKeys.needHmacTimeSync.get(preferenceStorage, false)
        return when {
            !needHmacTimeSync -> flowOf(true)
            else -> hmacManager.requestTimeSync(context)
                .onStart { logTrace(Step.GPOP_TIME_SYNC, ".first().start ${System.currentTimeMillis()}") }
                .onEach { logTrace(Step.GPOP_TIME_SYNC, ".last() $it ${System.currentTimeMillis()}") }
                .map { true }
        }
    }

    /**
     * ConnInfo 가 초기화되지 않았으면 요청함.
     * @param context
     */
    @VisibleForTesting
    suspend fun initConnInfo(context: Context): Flow<Boolean> = run {
        // When connection info is already initialized, this step passes without a new request;
        // otherwise each emission from requestConnInfo is logged and passed through as the step
        // result.
        if (connInfoManager.isInitialized()) {
            logTrace(Step.CONN_INFO, " already initialized")
            flowOf(true)
        } else {
            connInfoStartTime = System.currentTimeMillis()
            logTrace(Step.CONN_INFO, " request conn info...")
            connInfoManager.requestConnInfo(context, 1, false).onEach {
                logTrace(Step.CONN_INFO, " response $it")
            }
        }
    }

    @VisibleForTesting
    fun initLanguageSetManager(): Flow<Boolean> = run {
        logTrace(Step.LANGUAGE_SET_CONFIG, "initAuthorLanguageManager start...")
        // An error from the language-set flow becomes one false emission instead of an exception.
        languageSetManager.observeLanguageSets()
            .catch { emit(false) }
            .onEach {
                logTrace(Step.LANGUAGE_SET_CONFIG, "last!!!${System.currentTimeMillis()}")
            }
    }

    fun isInitialized(): Boolean {
        val needHmacTimeSync = PreferenceKeys.needHmacTimeSync.get(preferenceStorage)
        // All three conditions must hold; for example, with a saved model and connection info but
        // the time-sync flag still set, this returns false and requestInit runs again.
        return connInfoManager.isInitialized().and(initStateResponse != null).and(!needHmacTimeSync)
    }
}
