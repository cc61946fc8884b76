package config

import co.valmetro.evlera.base.api.api.config.ApiLogType
import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.api.api.config.GpopPath
import co.valmetro.evlera.base.api.api.config.Header
import co.valmetro.evlera.base.api.api.config.ParserType
import co.valmetro.evlera.base.api.api.config.Scheme

/**
 * How the client builds the calls of an API interface or method (host scheme, HMAC, debug log,
 * default query and headers, retry path, log type, parser, gpop gateway). A value left at its
 * inherit marker takes the one of the client class (see ConfigInfo).
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiConfig(
    val scheme: Scheme = Scheme.Inherit,
    val hmac: Enabled = Enabled.Inherit,
    val debug: Enabled = Enabled.Inherit,
    val defaultQuery: Enabled = Enabled.Inherit,
    val appId: Enabled = Enabled.Inherit,
    val defaultHeaders: Array<Header> = [Header.Inherit],
    val retryPath: GpopPath = GpopPath.Inherit,
    val apiLogType: ApiLogType = ApiLogType.ApiRequest,
    val parserType: ParserType = ParserType.Inherit,
    val gpopGateway: Enabled = Enabled.Inherit
)
