/*
 * Shared constants for the logger: defaults that NeloConfiguration uses when neither an override
 * nor a provider supplies a value, message field keys, collector host names and ports, and fixed
 * labels for platform, rooting and crash output.
 */
package app.logger;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;

public class NeloConstants {

    public final static Boolean BOOLEAN_TRUE = Boolean.TRUE;
    public final static Boolean BOOLEAN_FALSE = Boolean.FALSE;

    /**
     * Evaluates to 1,048,576 (1024 × 1024).
     */
    public final static int    MAX_DUMP_SIZE = 1024*1024;
    public final static int    LOGCAT_LINE_COUNT = 14;
    /**
     * Fallback for getLogType when no provider is set; CRASH_DUMP_TYPE is a separate type string.
     */
    public final static String DEFAULT_LOG_TYPE = "nelo2-log";
    public final static String CRASH_DUMP_TYPE = "CrashDump";

    /**
     * The platform's built-in alert drawable; NeloConfiguration returns it for the dialog icon
     * when there is no provider.
     */
    public final static int    DEFAULT_DIALOG_ICON = android.R.drawable.ic_dialog_alert;
    /**
     * Zero is the unset marker for resource ids: NeloConfiguration treats only ids greater than
     * this as overrides.
     */
    public final static int    DEFAULT_RES_ID = 0;
    public final static String PROTOCOL_THRIFT = "thrift";

    public final static String SDK_VERSION = "nelo-android-sdk-0.11.3";

    /**
     * Fallback project name and version, returned when neither an override nor a provider exists.
     */
    public final static String DEFAULT_PROJECT_NAME = "nelo2-android-test";
    public final static String DEFAULT_PROJECT_VERSION = "1.0.0";

    public final static String DEFAULT_COLLECTOR_URL = "nelo2-col.navercorp.com";

    /**
     * IPv4 loopback address.
     */
    public final static String LOOPBACK_ADDRESS = "127.0.0.1";

    // Message field keys
    public final static String FIELD_BODY = "body";
    public final static String FIELD_LOG_LEVEL = "logLevel";
    public final static String FIELD_ERROR_CODE = "errorCode";
    public final static String FIELD_USER_ID = "UserId";
    public final static String FIELD_LOCATION = "Location";
    public final static String FIELD_PLATFORM = "Platform";
    public final static String FIELD_CARRIER = "Carrier";
    public final static String FIELD_NETWORK_TYPE = "NetworkType";
    public final static String FIELD_DEVICE_MODEL = "DeviceModel";
    public final static String FIELD_COUNTRY_CODE = "CountryCode";
    public final static String FIELD_NELO_SDK = "NeloSDK";
    public final static String FIELD_EXCEPTION = "Exception";
    public final static String FIELD_CAUSE = "Cause";
    public final static String FIELD_SESSION_ID = "SessionID";
    public final static String FIELD_NELO_INSTALL_ID = "NeloInstallID";
    public final static String FIELD_LOCALE = "Locale";
    public final static String FIELD_DMP_DATA = "DmpData";
    public final static String FIELD_ROOTED = "Rooted";
    public final static String FIELD_LOGCAT_MAIN = "LogcatMain";
    public final static String FIELD_LOGCAT_RADIO = "LogcatRadio";
    public final static String FIELD_LOGCAT_EVENTS = "LogcatEvents";
    public final static String FIELD_PROJECT_NAME = "projectName";
    public final static String FIELD_PROJECT_VERSION = "projectVersion";
    public final static String FIELD_LOG_SOURCE = "logSource";
    public final static String FIELD_LOG_TYPE = "logType";
    public final static String FIELD_HOST = "host";
    public final static String FIELD_SEND_TIME = "sendTime";

    /**
     * Key names for the three dialog resource settings, matching the NeloConfiguration field
     * names.
     */
    public final static String KEY_RES_DIALOG_ICON = "resDialogIcon";
    public final static String KEY_RES_DIALOG_TITLE = "resDialogTitle";
    public final static String KEY_RES_DIALOG_TEXT = "resDialogText";
    public final static String BROKEN_INFO = "BROKEN_INFO";

    /**
     * Spells out the same 27 strings as the FIELD_ constants as literals rather than references,
     * so renaming or adding a field key needs a matching edit here.
     */
    public final static String[] RESERVED_FIELDS = {"body", "Carrier", "Cause", "CountryCode", "DeviceModel", "DmpData", "errorCode",
            "Exception", "host", "Locale", "Location", "logSource", "logType", "LogcatEvents", "LogcatMain",
            "LogcatRadio", "logLevel", "NeloInstallID", "NeloSDK", "NetworkType", "Platform", "projectName", "projectVersion", "Rooted",
            "sendTime", "SessionID", "UserId"};

    /**
     * Alternative collector host names besides DEFAULT_COLLECTOR_URL.
     */
    public final static String COLLECTOR_URL_NHNENT = "nelo2-col.nhnent.com";
    public final static String COLLECTOR_URL_TOAST = "nelo2.usp.toastoven.net";
    public final static String COLLECTOR_URL_LINE = "nelo2-col.linecorp.com";

    public final static int    DEFAULT_PORT = 10006;
    /**
     * Standard HTTPS port.
     */
    public final static int    HTTPS_PORT = 443;
    /**
     * Charset name string, usable with Charset.forName.
     */
    public final static String DEFAULT_CHARSET = "UTF-8";

    public final static String NO_VALUE = "-";
    public final static String UNKNOWN_VALUE = "Unknown";
    public final static String DEFAULT_LOG_SOURCE = "nelo2-android";
    public final static String VERSION_1_0 = "1_0";
    /**
     * Both prefixes end in a space, so text appended to them stays separated.
     */
    public final static String PLATFORM_PREFIX = "Android ";
    public final static String NDK_PLATFORM_PREFIX = "AndroidNDK ";
    public final static String NDK_DUMP_MESSAGE = "Android NDK Dump";
    public final static String NATIVE_TYPE = "Native";
    public final static String ROOTED = "Rooted";
    public final static String NOT_ROOTED = "Not Rooted";
    public final static String CRASH_LOG_NAME = "Nelo Crash Log";
    public final static String LOG_NAME = "Nelo Log";
    public final static String DEFAULT_INSTANCE_NAME = "NELO_Default";

    /**
     * DEFAULT_FALSE, DEFAULT_DEBUG and DEFAULT_LOGCAT_ENABLED all alias the same Boolean.FALSE
     * object, so reference comparison between them also holds.
     */
    public final static Boolean DEFAULT_FALSE = BOOLEAN_FALSE;
    public final static Boolean DEFAULT_DEBUG = BOOLEAN_FALSE;
    public final static Boolean DEFAULT_NELO_ENABLED = BOOLEAN_TRUE;
    public final static Boolean DEFAULT_LOGCAT_ENABLED = BOOLEAN_FALSE;
    /**
     * Fallbacks used by the NeloConfiguration getters for session mode, log level, send mode and
     * crash report mode when no provider is set.
     */
    public final static NeloSessionMode DEFAULT_SESSION_MODE = NeloSessionMode.NONE;
    public final static Nelo2LogLevel DEFAULT_LOG_LEVEL = Nelo2LogLevel.DEBUG;
    public final static NeloSendMode DEFAULT_SEND_MODE = NeloSendMode.ALL;
    public final static CrashReportMode DEFAULT_REPORT_MODE = CrashReportMode.SLIENT;

    /**
     * Android API level number for Jelly Bean MR1.
     */
    public final static int    API_LEVEL_JELLY_BEAN_MR1 = 17;
}
