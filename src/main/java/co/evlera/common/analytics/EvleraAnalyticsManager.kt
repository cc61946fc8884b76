/*
 * Builds one JSON record per event, with client, action and biz sections, and hands it to an
 * EvleraAnalyticsLogManager that keeps logs under the app's files directory. When that manager
 * fires its trigger listener, the batch is filtered, joined into a JSON array and posted with
 * fixed headers to a base URL chosen by build mode. The outcome goes back through the onSucceeded
 * or onFailed callbacks. The retrying flag is shared across uploads, so a second HTTP error in a
 * row is reported as success and that batch is let go.
 */
package co.evlera.common.analytics

import android.app.Application
import api.response.ResponseValidator
import co.valmetro.evlera.base.android.extensions.runIfDebug
import co.valmetro.evlera.base.android.manager.BaseEventProperty
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.api.service.AnalyticsLogApi
import co.valmetro.evlera.base.model.response.Result
import co.evlera.common.analytics.model.DeviceProperties
import co.evlera.common.analytics.evlera.AnalyticsLogConfig
import co.evlera.common.analytics.evlera.EvleraAnalyticsLogManager
import co.valmetro.evlera.base.android.util.Logger
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class EvleraAnalyticsManager(
    application: Application,
    analyticsLogApi: AnalyticsLogApi,
    val logger: Logger
) : EventAnalytics(application) {

    private val tag = "[EvleraAnalyticsManager]"

    private val logManager =

        EvleraAnalyticsLogManager(
            config = AnalyticsLogConfig(
                logsBasePath = "${application.filesDir.absolutePath}/evlera_log"
            )
        )

    private val headers: MutableMap<String, String> = mutableMapOf()

    /**
     * Set after an unsuccessful HTTP response and cleared by any success or by the second
     * consecutive failure. Transport failures in onFailure leave it unchanged.
     */
    private var retrying = false

    init {

        // Registering here means constructing this class is enough for logManager to receive the
        // application's activity lifecycle callbacks.
        application.registerActivityLifecycleCallbacks(logManager)

        // These headers are built once and sent unchanged with every upload.
        headers["X-Clog-Service"] = "evlera"
        headers["X-Clog-Producer"] = "evlera-android"
        headers["Content-type"] = "application/json;charset=UTF-8"

        logManager.triggerListener = (object :
            EvleraAnalyticsLogManager.TriggerListener {
            override fun onTrigger(
                logList: List<String>,
                onSucceeded: () -> Unit,
                onFailed: () -> Unit
            ) {

                // Covers both the spaced and unspaced serialized forms of a null client or action,
                // for example "\"client\":null".
                val invalidLogList = logList.filter {
                    it.contains("\"client\": null")
                            || it.contains("\"action\": null")
                            || it.contains("\"client\":null")
                            || it.contains("\"action\":null")
                }

                val targetList = if (invalidLogList.isNotEmpty()) {
                    logger.warn("${tag}invalid log - total:${invalidLogList.size} first:${invalidLogList[0]}")
                    // removeAll drops every element equal to an invalid entry, so duplicate copies
                    // of a bad log are removed too.
                    logList.toMutableList().apply { removeAll(invalidLogList) }
                } else {
                    logList
                }


                // Each log is already a JSON object string, so two logs a and b become the array
                // text "[a,b]".
                val jsonString = runCatching { targetList.joinToString(",", "[", "]") }

                jsonString.onSuccess {

                    runIfDebug {
                        logger.debug("$tag $it")
                    }

                    // baseUrl is re-evaluated on each upload, so it follows the current mode.
                    analyticsLogApi.sendlogs(
                        headerMap = headers,
                        url = "$baseUrl/api/v1/logs/write-bulk",
                        logs = it
                    )
                        .enqueue(object : Callback<Unit> {
                            override fun onResponse(
                                call: Call<Unit>,
                                response: Response<Unit>
                            ) {

                                if (response.isSuccessful) {

                                    // Clearing the flag here lets the next failure be retried
                                    // again.
                                    retrying = false
                                    onSucceeded.invoke()

                                } else {

                                    // 연속 실패 시 로그를 버리고 성공으로 처리
                                    if (retrying) {
                                        // Sequence example: failure 1 calls onFailed, failure 2
                                        // calls onSucceeded, and failure 3 calls onFailed again.
                                        retrying = false
                                        onSucceeded.invoke()
                                        return
                                    }

                                    // This branch is reached only for unsuccessful responses, so
                                    // the result is an Error from
                                    // ResponseValidator.toApiException, and any exception thrown
                                    // while building it is wrapped in an Error as well.
                                    val result: Result<Unit> = try {
                                        if (response.isSuccessful) {
                                            if (!response.isSuccessful) {
                                                throw HttpException(response)
                                            }
                                            Result.Success(Unit, response.raw().networkResponse == null)
                                        } else {
                                            Result.Error(ResponseValidator.toApiException(response))
                                        }
                                    } catch (e: Exception) {
                                        Result.Error(e)
                                    }

                                    // If the result has no throwable, a warning with an
                                    // HttpException built from the response is logged instead.
                                    result
                                        .getThrow()?.let {
                                            logger.error("${tag}analyticsLogApi.sendLogs getThrow ", it)
                                        } ?: run {
                                        logger.warn("${tag}analyticsLogApi.sendLogs throw null response:${HttpException(response)}")
                                    }

                                    retrying = true
                                    onFailed.invoke()

                                }

                            }

                            // Network failures call onFailed without setting retrying, so they
                            // never reach the give-up-on-second-failure path.
                            override fun onFailure(call: Call<Unit>, t: Throwable) {

                                logger.error("${tag}analyticsLogApi.sendLogs onFailure - logs", t)

                                onFailed.invoke()

                            }

                        })

                }.onFailure {

                    // A batch that cannot be joined is reported through onSucceeded rather than
                    // onFailed.
                    logger.error("${tag}target.joinToString error", it)

                    onSucceeded.invoke()

                }

            }

        })

    }

    @Throws(JSONException::class)
    override fun sendEvent(
        logTime: String,
        staticEventProperty: DeviceProperties,
        eventProperty: BaseEventProperty
    ) {

        // Temporary properties are dropped silently before any validation.
        if (eventProperty.isTemp) {
            return
        }

        // An action_id that is empty, or that reads "null" after trimming, is logged with a fresh
        // Throwable for the stack trace and dropped.
        if (eventProperty.action_id.isEmpty() || eventProperty.action_id.trim() == "null") {
            logger.error("${tag}sendEvent - action_id is null : $eventProperty", Throwable())
            return
        }

        val json = JSONObject()
        // A return inside apply leaves sendEvent itself, so an empty client or action map discards
        // the whole event unlogged.
        json.put("client", JSONObject(staticEventProperty.copyProperties().apply {

            if (isEmpty()) {
                return
            }

        }))
        json.put("action", JSONObject(eventProperty.toLogMap(logTime).apply {

            if (isEmpty()) {
                return
            }

        }))
        json.put("biz", JSONObject(eventProperty.toMap()))

        // The event is only stored here, and it is uploaded later when logManager fires the
        // trigger listener.
        logManager.logEvent(json.toString())

    }

    /**
     * Modes are checked in order: prod, QA, stage, then dev. If no mode flag is set, the dev URL
     * is used.
     */
    private val baseUrl: String
        get() = when {
            AppGlobals.config.isProdMode -> "https://clog.service.example"
            AppGlobals.config.isQaMode -> "https://clogq.service-dev.example"
            AppGlobals.config.isStageMode -> "https://clogs.service-dev.example"
            AppGlobals.config.isDevMode -> "https://clogd.service-dev.example"
            else -> "https://clogd.service-dev.example"
        }

}
