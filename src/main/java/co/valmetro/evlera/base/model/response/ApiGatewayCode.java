package co.valmetro.evlera.base.model.response;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention makes this a lint-only check. The values are plain Strings, so compare them
 * with equals rather than ==.
 */
@StringDef({
        // Every constant declared below needs an entry in this list, or lint rejects it where an
        // ApiGatewayCode is expected.
        ApiGatewayCode.OPENAPI_SYSTEM_ERROR,
        ApiGatewayCode.OPENAPI_INCORRECT_QUERY_REQUEST,
        ApiGatewayCode.OPENAPI_RATE_LIMIT_EXCEEDED,
        ApiGatewayCode.OPENAPI_YOUR_QUERY_REQUEST_COUNT_IS_OVER_THE_LIMIT,
        ApiGatewayCode.OPENAPI_UNREGISTERED_KEY,
        ApiGatewayCode.OPENAPI_YOUR_KEY_IS_TEMPORARY_UNAVAILABLE,
        ApiGatewayCode.OPENAPI_DUPLICATED_HMAC,
        ApiGatewayCode.APIGW_ACCESS_DENIED,
        ApiGatewayCode.APIGW_AUTHENTICATION_FAILED,
        ApiGatewayCode.APIGW_EXCEED_TIME_LIMIT,
        ApiGatewayCode.APIGW_MALFORMED_MSGPAD,
        ApiGatewayCode.APIGW_MALFORMED_MESSAGE_DIGEST,
        ApiGatewayCode.APIGW_AUTHENTICATION_HEADER_NOT_EXISTS,
        ApiGatewayCode.APIGW_OAUTH_AUTHENTICATION_FAILED,
        ApiGatewayCode.APIGW_HTTPS_PROTOCOL_IS_REQUIRED,
        ApiGatewayCode.APIGW_NO_PERMISSION_TO_CALL_THE_SERVICE,
        ApiGatewayCode.APIGW_SERVICE_IS_BUSY,
        ApiGatewayCode.APIGW_API_IS_NOT_AUTHORIZED,
        ApiGatewayCode.APIGW_PARTNER_NOT_EXISTS,
        ApiGatewayCode.APIGW_API_NOT_EXISTS,
        ApiGatewayCode.APIGW_API_ROUTING_TARGE_ERROR,
        ApiGatewayCode.APIGW_API_METHOD_IS_NOT_ALLOWED,
        ApiGatewayCode.APIGW_MALFORMED_URL,
        ApiGatewayCode.APIGW_MALFORMED_PARAMETER,
        ApiGatewayCode.APIGW_MALFORMED_ENCODING,
        ApiGatewayCode.APIGW_MALFORMED_HTTP_METHOD,
        ApiGatewayCode.APIGW_CONCURRENT_CONNECTION_LIMIT_EXCEES,
        ApiGatewayCode.APIGW_CLIENT_ABORTION,
        ApiGatewayCode.APIGW_UNSUPPORTED_RETURN_FORMAT,
        ApiGatewayCode.APIGW_UNSUPPORTTED_PROTOCOL,
        ApiGatewayCode.APIGW_INVALID_IP_ADDRESS,
        ApiGatewayCode.APIGW_BACK_END_SERVER_INVOCATION_ERROR,
        ApiGatewayCode.APIGW_AUTHENTICATION_SERVER_INTERNAL_ERROR,
        ApiGatewayCode.APIGW_AUTHENTICATION_SERVER_INVOCAION_ERROR,
        ApiGatewayCode.APIGW_BACK_END_SERVER_STATUS_ERROR,
        ApiGatewayCode.APIGW_QUOTA_SERVER_INVOCATION_ERROR,
        ApiGatewayCode.APIGW_CACHE_LOCK_TIMEOUT,
        ApiGatewayCode.OPENAPI_UNDEFINED_ERROR_OCCURED,
        ApiGatewayCode.APIGW_BACK_END_SERVER_ERROR,
        ApiGatewayCode.UNDEFINED_CODE
})
@Retention(RetentionPolicy.SOURCE)
public @interface ApiGatewayCode {
    // Codes stay three-digit strings, since leading zeros as in "000" and "023" would be lost as
    // ints.
    String OPENAPI_SYSTEM_ERROR = "000";
    String OPENAPI_INCORRECT_QUERY_REQUEST = "011";
    String OPENAPI_RATE_LIMIT_EXCEEDED = "012";
    // Declaration order does not follow value. "010" comes after "012", "053" to "051" run
    // backwards further down, and "080" sits between "054" and "055". Check every value before
    // adding one, because two names sharing one string cannot be told apart.
    String OPENAPI_YOUR_QUERY_REQUEST_COUNT_IS_OVER_THE_LIMIT = "010";
    String OPENAPI_UNREGISTERED_KEY = "020";
    String OPENAPI_YOUR_KEY_IS_TEMPORARY_UNAVAILABLE = "021";
    // "000" to "022" carry the OPENAPI prefix; from "023" on the prefix is APIGW, except for
    // "900".
    String OPENAPI_DUPLICATED_HMAC = "022";
    //Access denied.
    String APIGW_ACCESS_DENIED = "023";
    //Authentication failed.
    String APIGW_AUTHENTICATION_FAILED = "024";
    //Excceeded the time limit.
    String APIGW_EXCEED_TIME_LIMIT = "025";
    //Malformed messagePad.
    String APIGW_MALFORMED_MSGPAD = "026";
    //Malformed message digest.
    String APIGW_MALFORMED_MESSAGE_DIGEST = "027";
    //Failed due to the absence of an authentication header.
    String APIGW_AUTHENTICATION_HEADER_NOT_EXISTS = "028";
    //OAUTH user authentication failed.
    String APIGW_OAUTH_AUTHENTICATION_FAILED = "029";
    //HTTPS protocol is required for authentication.
    String APIGW_HTTPS_PROTOCOL_IS_REQUIRED = "030";
    //Failed due to the lack of permission to call the service.
    String APIGW_NO_PERMISSION_TO_CALL_THE_SERVICE = "031";
    //The service is busy
    String APIGW_SERVICE_IS_BUSY = "032";
    //API is not authorized
    String APIGW_API_IS_NOT_AUTHORIZED = "053";
    //Partner not exists
    String APIGW_PARTNER_NOT_EXISTS = "052";
    //API not exists
    String APIGW_API_NOT_EXISTS = "051";
    //Setting of the route for calling the target API is not correct.
    String APIGW_API_ROUTING_TARGE_ERROR = "054";
    //APIGW : Routing the API to the target failed
    String APIGW_BACK_END_SERVER_ERROR = "080";
    //Method is not allowed for the API.
    String APIGW_API_METHOD_IS_NOT_ALLOWED = "055";
    //Malformed URL
    String APIGW_MALFORMED_URL = "061";
    //Malformed parameter
    String APIGW_MALFORMED_PARAMETER = "062";
    //Malformed encoding
    String APIGW_MALFORMED_ENCODING = "063";
    //Malformed HTTP method
    String APIGW_MALFORMED_HTTP_METHOD = "064";
    //Concurrent connecction limit exceeds
    String APIGW_CONCURRENT_CONNECTION_LIMIT_EXCEES = "065";
    //Client abortion
    String APIGW_CLIENT_ABORTION = "066";
    //Unsupported return format
    String APIGW_UNSUPPORTED_RETURN_FORMAT = "071";
    //Unsupported protocol
    String APIGW_UNSUPPORTTED_PROTOCOL = "072";
    //Invalid IP address
    String APIGW_INVALID_IP_ADDRESS = "073";
    //Routing to the target API failed.
    String APIGW_BACK_END_SERVER_INVOCATION_ERROR = "081";
    //Internal error occurred while processing the Authentication Proxy response
    String APIGW_AUTHENTICATION_SERVER_INTERNAL_ERROR = "082";
    //Error occurred while calling the authentication proxy
    String APIGW_AUTHENTICATION_SERVER_INVOCAION_ERROR = "083";
    //Receiving a response from the target API received a wrong status.
    String APIGW_BACK_END_SERVER_STATUS_ERROR = "084";
    //Error occurred while calling quota
    String APIGW_QUOTA_SERVER_INVOCATION_ERROR = "085";
    //Cache lock timeout
    String APIGW_CACHE_LOCK_TIMEOUT = "086";
    //An undefined error occurred on the Open API platform server.
    String OPENAPI_UNDEFINED_ERROR_OCCURED = "900";
    String UNDEFINED_CODE = "";
}
