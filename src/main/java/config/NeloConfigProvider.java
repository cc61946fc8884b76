/*
 * Declares, as annotation elements read at runtime from the class they mark, the settings a log
 * reporting client starts with: the crash dialog's icon, title and text resources, where and under
 * which project and version logs are sent, the crash report and send modes, which logcat buffers
 * to include, and the session and level thresholds.
 */
package config;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.logger.NeloConstants;
import app.logger.NeloProtocolFactory;

/**
 * The NELO2 client's settings, put on the Application class (read by NeloClient.createConfig and
 * NeloConfiguration). The defaults are those of NeloConstants; the protocol factory is required.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NeloConfigProvider {
    int resDialogIcon() default NeloConstants.DEFAULT_DIALOG_ICON;

    /**
     * Title and text share the DEFAULT_RES_ID default.
     */
    int resDialogTitle() default NeloConstants.DEFAULT_RES_ID;

    int resDialogText() default NeloConstants.DEFAULT_RES_ID;

    String collectorUrl() default NeloConstants.DEFAULT_COLLECTOR_URL;

    String projectName() default NeloConstants.DEFAULT_PROJECT_NAME;

    String projectVersion() default NeloConstants.DEFAULT_PROJECT_VERSION;

    String logType() default NeloConstants.DEFAULT_LOG_TYPE;

    String logSource() default NeloConstants.DEFAULT_LOG_SOURCE;

    CrashReportMode mode() default CrashReportMode.SLIENT;

    /**
     * With ALL, NetworkUtils.isNetworkAvailable needs only a connection;
     * ONLY_WIFI_WITHOUT_FILE_SAVE also needs Wi-Fi.
     */
    NeloSendMode sendMode() default NeloSendMode.ALL;

    /**
     * Each logcat buffer has its own switch, and all are off by default.
     */
    boolean enableSendLogCatMain() default false;

    boolean enableSendLogCatRadio() default false;

    boolean enableSendLogCatEvents() default false;

    boolean debug() default false;

    NeloSessionMode sendInitLog() default NeloSessionMode.NONE;

    Nelo2LogLevel logLevel() default Nelo2LogLevel.DEBUG;

    /**
     * Has no default, so the annotation cannot be applied without naming a factory class.
     */
    Class<? extends NeloProtocolFactory> protocolFactoryClass();
}
