/*
 * Merges the ApiConfig annotation on the default API class with the optional ApiConfig on a given
 * class into ten resolved settings, all fixed once init finishes. For each setting, the class's
 * own value is used unless isInherit marks it as inherited, in which case the default API's value
 * is taken instead. If the class carries no ApiConfig at all, every setting is copied straight
 * from the default API's annotation. isInherit picks the inheritance test by the value's runtime
 * type, and containsInheritHeader handles the header array case.
 */
package config

import co.valmetro.evlera.base.api.api.config.ApiLogType
import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.api.api.config.GpopPath
import co.valmetro.evlera.base.api.api.config.Header
import co.valmetro.evlera.base.api.api.config.ParserType
import co.valmetro.evlera.base.api.api.config.Scheme

/**
 * Resolves the [ApiConfig] of an API class; values marked as inherited fall back to the default API's config.
 */
class ConfigInfo(defaultApi: Class<*>, cls: Class<*>) {
    /**
     * Each of these is assigned exactly once in init, so the resolved values cannot change after
     * construction.
     */
    val scheme: Scheme
    val hmac: Enabled
    val debug: Enabled
    val defaultQuery: Enabled
    val appId: Enabled
    val defaultHeaders: Array<Header>
    val retryPath: GpopPath
    val apiLogType: ApiLogType
    val parserType: ParserType
    val gpopGateway: Enabled

    init {
        // The default API class must carry ApiConfig; if it does not, the !! throws a
        // NullPointerException and no ConfigInfo is built.
        val mainConfig = defaultApi.getAnnotation(ApiConfig::class.java)!!
        // Null when the class has no annotation, which makes every branch below take the else
        // path.
        val subConfig = cls.getAnnotation(ApiConfig::class.java)
        // Example: a class value of Scheme.Inherit yields mainConfig.scheme, while any other
        // Scheme value on the class is kept as is.
        scheme = if (subConfig != null) {
            (if (isInherit(subConfig.scheme)) mainConfig.scheme else subConfig.scheme) ?: mainConfig.scheme
        } else {
            mainConfig.scheme
        }
        hmac = if (subConfig != null) {
            (if (isInherit(subConfig.hmac)) mainConfig.hmac else subConfig.hmac) ?: mainConfig.hmac
        } else {
            mainConfig.hmac
        }
        debug = if (subConfig != null) {
            (if (isInherit(subConfig.debug)) mainConfig.debug else subConfig.debug) ?: mainConfig.debug
        } else {
            mainConfig.debug
        }
        defaultQuery = if (subConfig != null) {
            (if (isInherit(subConfig.defaultQuery)) mainConfig.defaultQuery else subConfig.defaultQuery)?: mainConfig.defaultQuery
        } else {
            mainConfig.defaultQuery
        }
        appId = if (subConfig != null) {
            (if (isInherit(subConfig.appId)) mainConfig.appId else subConfig.appId) ?: mainConfig.appId
        } else {
            mainConfig.appId
        }
        // The header array is replaced whole, never merged. For example, class headers [X,
        // Inherit] give the main array unchanged, while [X] gives only X and drops the main
        // headers.
        defaultHeaders = if (subConfig != null) {
            (if (isInherit(subConfig.defaultHeaders)) mainConfig.defaultHeaders else subConfig.defaultHeaders) ?: mainConfig.defaultHeaders
        } else {
            mainConfig.defaultHeaders
        }
        retryPath = if (subConfig != null) {
            (if (isInherit(subConfig.retryPath)) mainConfig.retryPath else subConfig.retryPath) ?: mainConfig.retryPath
        } else {
            mainConfig.retryPath
        }
        // Because ApiRequest counts as inherited, a class set to ApiRequest always ends up with
        // the main config's log type.
        apiLogType = if (subConfig != null) {
            (if (isInherit(subConfig.apiLogType)) mainConfig.apiLogType else subConfig.apiLogType) ?: mainConfig.apiLogType
        } else {
            mainConfig.apiLogType
        }
        parserType = if (subConfig != null) {
            (if (isInherit(subConfig.parserType)) mainConfig.parserType else subConfig.parserType) ?: mainConfig.parserType
        } else {
            mainConfig.parserType
        }
        gpopGateway = if (subConfig != null) {
            (if (isInherit(subConfig.gpopGateway)) mainConfig.gpopGateway else subConfig.gpopGateway) ?: mainConfig.gpopGateway
        } else {
            mainConfig.gpopGateway
        }
    }

    // ApiRequest counts as the inherited log type; a header array is inherited if it contains Header.Inherit
    private fun isInherit(value: Any?): Boolean {
        // Any value whose type matches none of the branches is treated as inherited, so the main
        // config's value is used for it.
        return when (value) {
            is Scheme -> value == Scheme.Inherit
            is Enabled -> value == Enabled.Inherit
            is GpopPath -> value == GpopPath.Inherit
            is ApiLogType -> value == ApiLogType.ApiRequest
            is Array<*> -> containsInheritHeader(value as Array<Header>)
            is ParserType -> value == ParserType.Inherit
            else -> true
        }
    }

    /**
     * Linear scan. An empty array returns false, so an empty header list on the class overrides
     * the main headers with nothing.
     */
    private fun containsInheritHeader(headers: Array<Header>) : Boolean {
        for(header in headers) {
            if(header == Header.Inherit) {
                return true
            }
        }
        return false
    }

    /**
     * contentToString prints the header elements rather than the array's identity.
     */
    override fun toString(): String {
        return "ConfigInfo(scheme=$scheme, hmac=$hmac, debug=$debug, query=$defaultQuery, headers=${defaultHeaders.contentToString()}, retryPath=$retryPath, apiLogType=$apiLogType, parserType=$parserType, gpopGateway=$gpopGateway)"
    }
}
