/*
 * Turns failed Retrofit responses and low-level network errors into the app's exception types, and
 * logs each parsed API error under a tag chosen by its source. toApiException reads the error body
 * as a WApiError and may post a LoginExpiredState on the global bus. It then returns an
 * ApiGatewayException for a gateway error, or a WApiException otherwise. toApiExceptionFromMap
 * builds the WApiError from a plain map and skips the login and gateway handling. Both return an
 * HttpException when the body is missing or cannot be parsed.
 */
package api.response

import android.annotation.SuppressLint
import auth.login.LoginExpiredState
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.response.WApiError
import co.valmetro.evlera.base.model.response.exception.ApiGatewayException
import co.valmetro.evlera.base.model.response.exception.NoNetworkException
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.base.model.response.isLoginExpired
import co.valmetro.evlera.base.util.LogLevel
import java.net.ConnectException
import java.net.UnknownHostException
import json.adapters.MoshiUtil
import retrofit2.HttpException
import retrofit2.Response

/**
 * API 응답 에러 상황을 각 통신 API에서 공통으로 처리하기 위한 Util로 정리한 객체.
 */
object ResponseValidator {

    /**
     * These are log tags: logApiError picks one of the first two, and logTimeout always uses the
     * third.
     */
    const val GATEWAY_TAG = "API_GATEWAY"
    const val EVLERA_TAG = "API_EVLERA"
    const val TIMEOUT_TAG = "API_TIMEOUT"

    fun logApiError(code: Int, url: String, error: WApiError) {
        // For example, a 401 with error code E1 on url U logs "[401][E1][U]", with the error
        // message on the next line.
        val message = "[$code][${error.errorCode}][$url]\n${error.errorMessage}"
        val tag = if (error.isApiGatewayError()) GATEWAY_TAG else EVLERA_TAG
        AppGlobals.logger.log(LogLevel.DEBUG, tag, message)
    }

    fun logTimeout(url: String, exception: Exception) {
        // Uses the same bracketed layout as logApiError, with -1 and TIMEOUT in the code fields,
        // then the exception's class name and message.
        AppGlobals.logger.log(
            LogLevel.DEBUG,
            TIMEOUT_TAG,
            "[-1][TIMEOUT][$url][${exception.javaClass.simpleName}: ${exception.message}]"
        )
    }

    fun <T> checkResponse(any: Any?, response: Response<T>) {
    }

    /**
     * 연결 실패(ConnectException, UnknownHostException)를 NoNetworkException으로 변환한다.
     * 그 외의 에러는 그대로 반환한다.
     */
    fun mapNetworkError(throwable: Throwable): Throwable {
        // Both connection-failure types become the same NoNetworkException, so callers only need
        // to check for that one type.
        return when (throwable) {
            is ConnectException -> NoNetworkException("No Internet Connection")
            is UnknownHostException -> NoNetworkException("No Internet Connection")
            else -> throwable
        }
    }

    @SuppressLint("WrongConstant")
    fun <T> toApiException(response: Response<T>): Throwable {
        // The error body is read as a string here. A null body or a failed parse falls through to
        // the HttpException at the end.
        response.errorBody()?.string()?.let { errorBody ->
            try {
                val apiError = MoshiUtil.fromJsonSafe(errorBody, WApiError::class.java)
                // A parsed error with an empty errorCode is treated as unparsed and also ends in
                // HttpException.
                if (apiError != null && apiError.errorCode.isNotEmpty()) {
                    if (apiError.isLoginExpired) {
                        // The event is posted before logging and before the return type is chosen,
                        // so it fires for both gateway and service errors.
                        AppGlobals.globalBus.post(
                            LoginExpiredState(
                                code = response.code(),
                                apiError = apiError
                            )
                        )
                    }
                    val url = response.raw().request.url.toUri().toString()
                    logApiError(response.code(), url, apiError)
                    if (apiError.isApiGatewayError()) {
                        // 게이트웨이 에러 코드 "025": 플래그를 저장하고, 설정에 따라 예외를 발생시킨다
                        if (apiError.errorCode == "025") {
                            val preference = PreferenceKeys.needHmacTimeSync
                            val storage = AppGlobals.prefStorage
                            // The flag is saved even when the config check below does not throw.
                            storage.setBoolean(preference.key.name, true)
                            // NOTE: exceed time limit check
                            AppGlobals.config.isDebugOrTestFlag.let { exceed ->
                                if (exceed) {
                                    val message = "APIGW_EXCEED_TIME_LIMIT - $url"
                                    // This throw lands in the catch below, which recognises the
                                    // message prefix and rethrows it, so it reaches the caller
                                    // instead of being swallowed.
                                    throw RuntimeException(message)
                                }
                            }
                        }
                        return ApiGatewayException(
                            httpStatusCode = response.code(),
                            errorCode = apiError.errorCode,
                            errorMessage = apiError.errorMessage
                        )
                    }
                    return WApiException(response.code(), apiError)
                }
            } catch (e: Exception) {
                // A parse failure is ignored; the time-limit exception above reaches the caller.
                if (e.message?.startsWith("APIGW_EXCEED_TIME_LIMIT") == true) throw e
            }
        }
        // This fallback covers a missing body, an unparsable body and an empty errorCode.
        return HttpException(response)
    }

    /**
     * without Adapter logic
     */
    fun <T> toApiExceptionFromMap(response: Response<T>): Throwable {
        response.errorBody()?.string()?.let { errorBody ->
            try {
                // The body is parsed as an untyped map and its keys are read by name: "code" feeds
                // errorCode, and any missing key becomes an empty string.
                val apiError = MoshiUtil.fromJsonSafe(errorBody, Map::class.java)
                if (apiError != null) {
                    val error = WApiError(
                        errorCode = apiError["code"]?.toString() ?: "",
                        message = apiError["message"]?.toString() ?: "",
                        errorMessage = apiError["errorMessage"]?.toString() ?: "",
                        @Suppress("UNCHECKED_CAST") (apiError as Map<String, *>)
                    )
                    logApiError(
                        code = response.code(),
                        url = response.raw().request.url.toUri().toString(),
                        error = error
                    )
                    // No login-expired or gateway check is made here, so every body that parses to
                    // a map yields a WApiException.
                    return WApiException(response.code(), error)
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        return HttpException(response)
    }
}
