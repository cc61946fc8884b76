package app.util

import java.util.UUID

/**
 * Key rules of log attributes, and text helpers of the log SDK.
 */
object ClipboardHelper {
    /**
     * Keys the SDK fills itself; callers can't set them.
     */
    private val reservedKeys = setOf(
        "projectName", "projectVersion", "body", "logLevel", "logTime", "sendTime", "logSource", "logType",
        "host", "Exception", "Cause", "Location", "DmpData", "UserId", "NeloInstallID", "Rooted", "Carrier",
        "CountryCode", "SessionID", "Platform", "DeviceModel", "NeloSDK", "Locale", "processName", "NetworkType"
    )

    /**
     * Keys without which the collector can't take a log.
     */
    private val unremovableKeys = setOf("projectName", "projectVersion", "body", "logLevel", "logTime", "sendTime", "logSource", "logType", "host")

    private val validKey = Regex("[A-Za-z][A-Za-z0-9_]*")

    fun isReservedKey(key: String): Boolean = key in reservedKeys

    fun isUnremovableKey(key: String): Boolean = key in unremovableKeys

    fun isValidKey(key: String): Boolean = validKey.matches(key)

    fun formatUuid(uuid: UUID, separator: String): String = uuid.toString().replace("-", separator)

    /**
     * The log body: the text, or the default when it is empty.
     */
    fun buildLog(text: String?, defaultText: String): String = if (text.isNullOrEmpty()) defaultText else text
}
