/*
 * Holds the fields shared by analytics events and renders them as string maps: toMap for the event
 * payload, and toLogMap for a short log entry stamped with a time. Equality and hashing use only
 * page_id and action_id, so events that differ only in community or properties count as equal.
 */
package co.valmetro.evlera.base.android.manager

abstract class BaseEventProperty(
    val page_id: String,
    val action_id: String,
    val communityId: Long = -1,
    private val service_name: String = "evlera",
    private val inflowPushId: String? = null,
    private val trafficSource: String? = null,
    val isTemp: Boolean = false
) {
    private val trueValue: String = "1"
    private val falseValue: String = "0"

    /**
     * This is mutable and not a constructor argument; callers set it before toMap, which sends it
     * as is_login.
     */
    var isLoggedIn: Boolean = false

    object Keys {
        const val PAGE_ID = "page_id"
        const val ACTION_ID = "action_id"
        const val LOG_TIME = "log_time"
        const val COMMUNITY_ID = "community_id"
        const val SERVICE_NAME = "service_name"
        const val INFLOW_PUSH_ID = "inflow_push_id"
        const val TRAFFIC_SOURCE = "traffic_source"
        const val IS_LOGIN = "is_login"
    }

    override fun equals(other: Any?): Boolean {
        return if (other is BaseEventProperty) {
            page_id == other.page_id &&
                    action_id == other.action_id
        } else {
            // Objects that are not a BaseEventProperty fall back to identity equality.
            super.equals(other)
        }
    }

    fun toLogMap(logTime: String): Map<String, String> {
        val result = mutableMapOf<String, String>()

        result[Keys.LOG_TIME] = logTime
        result[Keys.PAGE_ID] = page_id
        result[Keys.ACTION_ID] = action_id

        return result
    }

    open fun toMap(): Map<String, String> {
        val result = mutableMapOf<String, String>()

        // A negative id, such as the default -1, is sent as an empty string rather than left out.
        result[Keys.COMMUNITY_ID] = if (communityId >= 0) communityId.toString() else ""
        result[Keys.SERVICE_NAME] = service_name
        // Optional keys are left out entirely when their value is null.
        if (inflowPushId != null) {
            result[Keys.INFLOW_PUSH_ID] = inflowPushId
        }
        if (trafficSource != null) {
            result[Keys.TRAFFIC_SOURCE] = trafficSource
        }
        result[Keys.IS_LOGIN] = loginFlag(isLoggedIn)

        return result
    }

    /**
     * Null and false both map to "0".
     */
    fun loginFlag(isLogin: Boolean?): String {
        return if (isLogin == true) trueValue else falseValue
    }

    fun loginFlagString(isLogin: Boolean?): String {
        return if (isLogin == true) "1" else "0"
    }

    override fun hashCode(): Int {
        // This agrees with equals: the same pair of ids gives the same hash.
        return 31 * page_id.hashCode() + action_id.hashCode()
    }

    override fun toString(): String {
        return "page_id:$page_id" +
                " action_id:$action_id" +
                " community_id:$communityId" +
                " is_temp:$isTemp"
    }
}
