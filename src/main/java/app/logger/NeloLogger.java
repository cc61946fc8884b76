/*
 * Keeps one named logging instance: initInternal records an install id and the last app version in
 * the app's files directory, makes a session id, builds a NeloTransport and a FileHandler, and may
 * queue a session-start log. Settings live in nullable fields that fall back to NeloConstants
 * defaults and are copied into the transport when one exists. Log and crash calls check
 * initialization and the enabled flag, filter by level, build a NeloEvent through the transport,
 * stamp it with the instance name and put it on the event queue reached through NeloClient.
 * flushInternal later drains that queue and the file queue, sending each event through the
 * transport NeloClient finds for its log name. Native dump upload and logcat clearing run as
 * AsyncTasks.
 */
package app.logger;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;
import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.exception.Nelo2Exception;

import app.util.DebugLog;
import util.DeviceInfoUtils;
import app.util.HashUtils;
import app.util.IoUtils;
import util.NetworkUtils;
import util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

public class NeloLogger {
    /**
     * A key must start with a letter and go on with letters, digits, underscore or hyphen:
     * "retry_count" and "a-1" match, "2nd" and "a.b" do not.
     */
    public final String keyRegex = "[a-zA-Z]+[a-zA-Z0-9_-]*";
    /**
     * Compiled once per instance and used with matches(), so the whole key must fit the pattern,
     * not just a prefix.
     */
    public final Pattern keyPattern = Pattern.compile(keyRegex);
    public final String logTag = "[NELO2] NeloLog";
    public String projectName = null;
    public String projectVersion = null;
    /**
     * Stored uppercase; getSessionId creates it lazily if init has not set it, and a failed
     * setSessionId leaves "-".
     */
    public String sessionId = null;
    public Application application = null;
    public Context context = null;
    /**
     * Each event gets this as its log name, and NeloClient.getEventLoggerFor uses that name to
     * find a transport when the event is sent. The transport is given the name once at init, so a
     * later setInstanceName changes the events but not the transport.
     */
    public String instanceName = "NELO_Default";

    /**
     * Null until initInternal runs; the forwarding setters check for null, while the methods
     * guarded by checkInitialized call it directly.
     */
    public NeloTransport transport = null;
    public FileHandler fileQueue = null;

    /**
     * Set once the session-start log has been queued, so running init again on the same instance
     * does not queue it again.
     */
    public boolean sendSessionLog = false;
    /**
     * Read by checkInitialized, which nearly every logging and custom-message method calls first.
     */
    public boolean initialized = false;

    /**
     * These boxed settings stay null until set, and null means use the NeloConstants default
     * returned by the matching getter or resolve method.
     */
    public Boolean nelo2Enable = null;
    public Boolean debug = null;
    public Boolean enableLogcatMain = null;
    public Boolean enableLogcatRadio = null;
    public Boolean enableLogcatEvents = null;
    public NeloSessionMode sessionMode = null;
    public Nelo2LogLevel logLevelFilter = null;
    public NeloSendMode neloSendMode = null;
    public CrashReportMode crashReportMode = null;
    /**
     * 1048576 (1024 × 1024) is the limit handed to the FileHandler at init; after that,
     * resolveQueueMaxSize reads the FileHandler's own value instead of this field.
     */
    public int queueMaxSize = 1048576;
    public Boolean extraFlag = null;

    public NeloLogger() {

    }

    public final boolean isDebug() {
        return debug != null ? debug : NeloConstants.BOOLEAN_FALSE;
    }

    /**
     * Not forwarded anywhere: the transport and FileHandler get the debug value only when init
     * builds them, so later changes affect only this class's DebugLog calls.
     */
    public final void applyDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Before init the value is only stored; initInternal copies it, together with the radio and
     * events flags, into the new transport.
     */
    public final void applyLogcatMain(boolean enable) {
        this.enableLogcatMain = enable;
        if (transport != null) {
            transport.setEnableLogcatMain(enable);
        }
    }

    public Boolean getLogcatMain() {
        return enableLogcatMain != null ? enableLogcatMain : NeloConstants.DEFAULT_FALSE;
    }

    public void setLogcatEvents(boolean enable) {
        this.enableLogcatEvents = enable;

        if (transport != null) {
            transport.setEnableLogcatEvents(enable);
        }
    }

    public Boolean getLogcatEvents() {
        return enableLogcatEvents != null ? enableLogcatEvents : NeloConstants.DEFAULT_FALSE;
    }

    public void applyLogcatRadio(boolean enable) {
        this.enableLogcatRadio = enable;
        if (transport != null) {
            transport.setEnableLogcatRadio(enable);
        }
    }

    public Boolean getLogcatRadio() {
        return enableLogcatRadio != null ? enableLogcatRadio : NeloConstants.DEFAULT_FALSE;
    }

    /**
     * Only sendLog and sendCrashWithThrowable compare against this filter; the other crash paths
     * queue events at any level.
     */
    public final Nelo2LogLevel getLogLevelFilter() {
        return logLevelFilter != null ? logLevelFilter : NeloConstants.DEFAULT_LOG_LEVEL;
    }

    /**
     * Only initInternal reads the session mode, so a change made after init has no effect until
     * init runs again.
     */
    public final NeloSessionMode resolveSessionMode() {
        return sessionMode != null ? sessionMode : NeloConstants.DEFAULT_SESSION_MODE;
    }

    public final void applySessionMode(NeloSessionMode sessionMode) {
        this.sessionMode = sessionMode;
    }

    public final boolean resolveNelo2Enabled() {
        return nelo2Enable != null ? nelo2Enable : NeloConstants.BOOLEAN_TRUE;
    }

    public final void applyNelo2Enabled(boolean nelo2Enable) {
        this.nelo2Enable = nelo2Enable;
    }

    public final NeloSendMode resolveNeloSendMode() {
        return neloSendMode != null ? neloSendMode : NeloConstants.DEFAULT_SEND_MODE;
    }

    /**
     * The transport also gets this mode at init; flushInternal switches a transport to ALL for
     * each send and then puts back whatever mode it had before.
     */
    public final void applyNeloSendMode(NeloSendMode mode) {
        this.neloSendMode = mode;
        if (transport != null) {
            transport.setNeloSendMode(mode);
        }
    }

    /**
     * Before init this is the stored field; once a FileHandler exists, its current maximum is what
     * counts.
     */
    public final int resolveQueueMaxSize() {
        return fileQueue != null ? fileQueue.getMaxFileSize() : queueMaxSize;
    }

    /**
     * The field is kept as well so that a value set before init is passed to the FileHandler when
     * init creates it.
     */
    public final void applyQueueMaxSize(int size) {
        queueMaxSize = size;
        if (fileQueue != null) {
            fileQueue.setMaxFileSize(size);
        }
    }

    /**
     * Reports 0 until init has created the file queue.
     */
    public final int getFileQueueCount() {
        return fileQueue != null ? fileQueue.getFileSize() : 0;
    }

    public final void applyLogLevel(Nelo2LogLevel logLevelFilter) {
        this.logLevelFilter = logLevelFilter;
    }

    /**
     * Returns true once setup finishes and false when a Nelo2Exception is caught; other runtime
     * exceptions reach the caller. The later steps depend on this order: files first, then the
     * session id, transport, file queue and finally the session log, which needs the transport to
     * exist.
     */
    public final boolean initInternal(String instanceName, Application application, String url, NeloProtocolFactory factory, String projectName, String projectVersion, String type) {
        try {
            String installId;
            String event = "SessionCreated";
            String log = "SessionCreated";
            this.application = application;
            this.context = application.getApplicationContext();
            this.instanceName = instanceName;
            // Set before the rest of the work so getFilesDir, setLogType, putCustomMessage and
            // logDebug below pass checkInitialized. It stays true even when this method later
            // returns false.
            this.initialized = true;

            //install id check
            setProjectName(projectName);
            setProjectVersion(projectVersion);

            installId = "";
            // The install id file has one fixed name in the files directory, while the version
            // file below carries the project name, so several projects in one app share one
            // install id but keep separate saved versions.
            String installId_filePath = getFilesDirPath() + File.separator + "nelo2_install.id";
            File installId_file = new File(installId_filePath);

            String appVersion_filePath = getFilesDirPath() + File.separator + "nelo2_app_version_" + projectName + ".id";
            File appVersion_file = new File(appVersion_filePath);

            if (installId_file.exists()) {
                installId = readFirstLine(installId_file, "");
                //if file exist
                //app version check
                String appVersion_text = readFirstLine(appVersion_file, "NoSavedVersion");
                // With a saved "1.2" and projectVersion "1.3", the file is rewritten, the event
                // becomes AppUpdated and the log reads "SessionCreated > App Updated : 1.2 ->
                // 1.3". A missing version file reads as "NoSavedVersion", which also counts as an
                // update.
                if (!projectVersion.equalsIgnoreCase(appVersion_text)) {
                    try {
                        writeFile(projectVersion, appVersion_file);
                        event = "AppUpdated";
                        log = "SessionCreated > App Updated : " + appVersion_text + " -> " + projectVersion;
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // First run on this device: a new random id is made and saved. If saving throws,
                // the event stays "SessionCreated" because AppInstalled is assigned only after the
                // write, and the id is cleared so none is applied below.
                try {
                    log = "SessionCreated > App Installed";
                    installId = StringUtils.fromUuid(UUID.randomUUID(), "");
                    if (StringUtils.isNotEmpty(installId)) {
                        writeFile(installId, installId_file);
                    }
                    event = "AppInstalled";
                } catch (Exception ignored) {
                    NeloClient.installId = "";
                    log = "SessionCreated";
                    installId = "";
                }
                // Kept in its own try so that a failed id write does not stop the version from
                // being saved.
                try {
                    if (StringUtils.isNotEmpty(projectVersion)) {
                        writeFile(projectVersion, appVersion_file);
                    }
                } catch (Exception ignored) {
                }
            }
            // On a first init the transport is still null here, so setInstallId changes nothing on
            // it. The transport gets the id through its constructor below. NeloClient.installId keeps
            // the id as generated.
            if (StringUtils.isNotEmpty(installId)) {
                setInstallId(installId);

                NeloClient.installId = installId;
            }

            //make session id
            setSessionId(StringUtils.fromUuid(UUID.randomUUID(), "-"));

            // The transport receives "" when no install id could be read or made, and it takes the
            // debug flag as it is at this moment.
            transport = new NeloTransport(this.context, projectName, projectVersion, url, factory, type, StringUtils.orDefault(installId, ""), StringUtils.orDefault(getSessionId(), "-"), isDebug());
            transport.setInstanceName(getInstanceName());
            transport.setEnableLogcatMain(getLogcatMain());
            transport.setEnableLogcatRadio(getLogcatRadio());
            transport.setEnableLogcatEvents(getLogcatEvents());
            transport.setDeviceModel(DeviceInfoUtils.getDeviceModel());
            transport.setLocale(DeviceInfoUtils.getLocale());
            // Carrier and country code are set only when the telephony service is available;
            // otherwise the transport is left without them.
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                transport.setCarrier(StringUtils.orDefault(telephonyManager.getNetworkOperatorName(), "Unknown"));
                transport.setCountryCode(DeviceInfoUtils.getCountryCode(telephonyManager));
            }
            transport.setNeloSendMode(getNeloSendMode());

            // Built after the transport. SESSION_BASE mode drops logs stored by earlier runs;
            // other modes resend them in the background only when NetworkUtils allows sending in
            // the current mode.
            fileQueue = new FileHandler(this.instanceName, isDebug());
            fileQueue.setMaxFileSize(this.queueMaxSize);
            if (getNeloSendMode() == NeloSendMode.SESSION_BASE) {
                fileQueue.clearLog();
            } else if (NetworkUtils.canSend(this.context, getNeloSendMode())) {
                fileQueue.sendExistingLogsAsync();
            }

            NeloSessionMode sessionMode = getSessionMode();
            // Skipped when the session log was already queued by this instance or when the session
            // mode is NONE.
            if (!isSendSessionLog() && sessionMode != NeloSessionMode.NONE) {
                String logType = getLogTypeName();
                Nelo2LogLevel logLevel = getLogLevel();

                // The log type and level filter are saved above and swapped out only for this one
                // log. Setting the filter to DEBUG lets the DEBUG log through, since sendLog
                // passes a level whose priority is equal to the filter's.
                setLogLevel(Nelo2LogLevel.DEBUG);
                setLogType("NeloInit");
                putCustomMessage("NeloEvent", event);
                if (sessionMode == NeloSessionMode.SEND_SESSION_WITH_SAVE) {
                    putCustomMessage("SessionSaved", "true");
                }
                // This goes through sendLog and only lands on the shared event queue; nothing is
                // sent over the network at this point.
                logDebug("", log);
                setLogType(logType);
                setLogLevel(logLevel);
                // The custom messages are removed after the log so they do not stick to later
                // events.
                removeCustomMessage("NeloEvent");
                if (sessionMode == NeloSessionMode.SEND_SESSION_WITH_SAVE) {
                    removeCustomMessage("SessionSaved");
                }
                setSendSessionLog(true);
            }
            DebugLog.log(debug, logTag, "[neloLogInstance] init : " + describe());
            DebugLog.log(debug, logTag, "[neloLogInstance] transport : " + getTransport().describe());

            return true;
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[Init] error occur : " + e.getMessage());
        }

        return false;
    }

    /**
     * If init has not run, checkInitialized throws, the error is logged and the method falls back
     * to Environment.getDataDirectory(); the same fallback is used when the context or its files
     * dir is null.
     */
    public final String getFilesDir() {
        try {
            checkInitialized();
            if (context != null && context.getFilesDir() != null) {
                final String filesDir = context.getFilesDir().getAbsolutePath();
                return filesDir;
            }
        } catch (Exception e) {
            Log.e(logTag, "[Nelo2] Init failed " + e.toString() + " / message : " + e.getMessage());
        }

        final String dataDirectory = Environment.getDataDirectory().getAbsolutePath();
        return dataDirectory;
    }

    public String getFilesDirPath() {
        return getFilesDir();
    }

    /**
     * Same as initWithType with an empty log type.
     */
    public boolean init(String instanceName, Application application, String url, NeloProtocolFactory factory, String projectName, String projectVersion) {
        String type = "";
        return initInternal(instanceName, application, url, factory, projectName, projectVersion, type);
    }

    public boolean initWithType(String instanceName, Application application, String url, NeloProtocolFactory factory, String projectName, String projectVersion, String type) {
        return initInternal(instanceName, application, url, factory, projectName, projectVersion, type);
    }

    public void setProjectName(String name) {
        this.projectName = name;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectVersion(String version) {
        this.projectVersion = version;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    /**
     * Returns "nelo2-log" when the instance is not initialized or the transport call throws, for
     * example while the transport is still null.
     */
    public final String getLogType() {
        String type = "nelo2-log";
        try {
            checkInitialized();
            type = transport.getLogType();
        } catch (Exception e) {
            Log.e(logTag, "[getLogTypeInternal] : + " + e.getMessage());
        }
        return type;
    }

    public String getLogTypeName() {
        return getLogType();
    }

    public final void applyLogType(String type) {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] setLogType logType : " + type);
            transport.setLogType(type);
        } catch (Exception e) {
            Log.e(logTag, "[setLogTypeInternal] : " + e.getMessage());
        }
    }

    /**
     * Reads the transport's project name and returns "nelo2-android" before init; applyLogSource
     * writes through transport.setLogSource, so what is read here depends on how the transport
     * links the two.
     */
    public final String getLogSource() {
        String source = "nelo2-android";
        try {
            checkInitialized();
            source = transport.getProjectName();
        } catch (Exception e) {
            Log.e(logTag, "[getLogSourceInternal] : + " + e.getMessage());
        }
        return source;
    }

    public String getLogSourceName() {
        return getLogSource();
    }

    public final void applyLogSource(String source) {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] setLogSource logSource : " + source);
            transport.setLogSource(source);
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[setLogSourceInternal] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "[setLogSourceInternal] : " + e.getMessage());
        }
    }

    /**
     * Errors, including the one thrown before init, are only logged, so a user id set too early is
     * lost rather than saved for later.
     */
    public final void applyUserId(String userId) {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] setUserID userID : " + userId);
            transport.setUserId(userId);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    public final void clearCustomMessageInternal() {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] clearCustomMessage");
            transport.clearCustomMessages();
        } catch (Exception e) {
            Log.e(logTag, "[clearCustomMessageInternal] :  " + e.getMessage());
        }
    }

    /**
     * The key is checked before initialization, so an invalid key is dropped quietly even on a
     * working instance, with only a debug log to show for it.
     */
    public final void putCustomMessageInternal(String key, String value) {
        if (!isValidCustomKey(key)) {
            DebugLog.log(debug, logTag, "[NeloLog] putCustomMessage checkCustomMessageKey is false >> return ");
            return;
        }
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] putCustomMessage key : " + key + " / valie : " + value);
            transport.addCustomMessage(key, value);
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[putCustomMessageInternal] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "[putCustomMessageInternal] : " + e.getMessage());
        }
    }

    /**
     * Unlike put, no key check is done here; any key is handed straight to the transport for
     * removal.
     */
    public final void removeCustomMessageInternal(String key) {
        try {
            checkInitialized();
            DebugLog.log(debug, logTag, "[NeloLog] removeCustomMessage key : " + key);
            transport.removeCustomMessage(key);
        } catch (Exception e) {
            Log.e(logTag, "[removeCustomMessageInternal] : " + e.getMessage());
        }
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public NeloTransport getTransport() {
        return transport;
    }

    public FileHandler getLogQueue() {
        return fileQueue;
    }

    /**
     * The id is uppercased and written to the transport's handle only if a transport exists; a
     * null id throws inside the try and is only logged.
     */
    public void setInstallId(String installId) {
        try {
            installId = installId.toUpperCase();
            if (getTransport() != null) {
                getTransport().getHandle().neloInstallId = installId;
            }
        } catch (Exception e) {
            Log.e(logTag, "neloInstallID occur error");
        }
    }

    /**
     * Made lazily as an uppercase UUID string with "-" separators when nothing has set it yet.
     */
    public String getSessionId() {
        if (sessionId == null) {
            sessionId = StringUtils.fromUuid(UUID.randomUUID(), "-").toUpperCase();
        }
        return sessionId;
    }

    /**
     * A null argument throws on toUpperCase, which is caught, and the session id then becomes "-".
     * The transport's handle is updated only when a transport exists.
     */
    public void setSessionId(String sessionId) {
        try {
            this.sessionId = sessionId.toUpperCase();
            if (getTransport() != null) {
                getTransport().getHandle().sessionId = this.sessionId;
            }

        } catch (Exception e) {
            Log.e(logTag, "setSessionID occur error");
            this.sessionId = "-";
        }
    }

    public boolean isReady() {
        return isInitialized();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Most public methods from here to clearCustomMessage only delegate to the apply, resolve or
     * internal methods above, or read and write a single field.
     */
    public void setDebug(boolean debug) {
        applyDebug(debug);
    }

    public boolean isDebugEnabled() {
        return isDebug();
    }

    public void setLogcatMainEnabled(boolean enabled) {
        applyLogcatMain(enabled);
    }

    public void setLogcatEventsEnabled(boolean enabled) {
        setLogcatEvents(enabled);
    }

    public void setLogcatRadioEnabled(boolean enabled) {
        applyLogcatRadio(enabled);
    }

    public Nelo2LogLevel getLogLevel() {
        return getLogLevelFilter();
    }

    public void setLogLevel(Nelo2LogLevel logLevel) {
        applyLogLevel(logLevel);
    }

    public NeloSessionMode getSessionMode() {
        return resolveSessionMode();
    }

    public void setSessionMode(NeloSessionMode sessionMode) {
        applySessionMode(sessionMode);
    }

    public boolean isNelo2Enabled() {
        return resolveNelo2Enabled();
    }

    public void setNelo2Enabled(boolean enabled) {
        applyNelo2Enabled(enabled);
    }

    public NeloSendMode getNeloSendMode() {
        return resolveNeloSendMode();
    }

    public void setNeloSendMode(NeloSendMode neloSendMode) {
        applyNeloSendMode(neloSendMode);
    }

    public int getQueueCount() {
        return getFileQueueCount();
    }

    public int getQueueMaxSize() {
        return resolveQueueMaxSize();
    }

    public void setQueueMaxSize(int maxFileSize) {
        applyQueueMaxSize(maxFileSize);
    }

    /**
     * Runs flushInternal on the calling thread and holds this instance's lock while it does.
     */
    public void flush() {
        flushInternal();
    }

    public boolean isSendSessionLog() {
        return sendSessionLog;
    }

    /**
     * Clearing this before calling init again lets that init queue a new session-start log.
     */
    public void setSendSessionLog(boolean sendSessionLog) {
        this.sendSessionLog = sendSessionLog;
    }

    public void setUserId(String userId) {
        applyUserId(userId);
    }

    public void setLogType(String logType) {
        applyLogType(logType);
    }

    public void setLogSource(String logSource) {
        applyLogSource(logSource);
    }

    public void putCustomMessage(String key, String value) {
        putCustomMessageInternal(key, value);
    }

    public void removeCustomMessage(String key) {
        removeCustomMessageInternal(key);
    }

    public void clearCustomMessage() {
        clearCustomMessageInternal();
    }

    /**
     * Each log method below fixes the level and calls logWithLevel or logWithLevelThrowable; the
     * forms without an action pass null for it.
     */
    public void logDebug(String subject, String message) {
        logWithLevel(Nelo2LogLevel.DEBUG, subject, message, null);
    }

    public void logDebugWithSubject(String subject, String message, String action) {
        logWithLevel(Nelo2LogLevel.DEBUG, subject, message, action);
    }

    public void logDebugWithThrowable(Throwable throwable, String subject, String message) {
        logWithLevelThrowable(Nelo2LogLevel.DEBUG, subject, message, null, throwable);
    }

    public void logDebugWithThrowableSubject(Throwable throwable, String subject, String message, String action) {
        logWithLevelThrowable(Nelo2LogLevel.DEBUG, subject, message, action, throwable);
    }

    public void logInfo(String subject, String message) {
        logWithLevel(Nelo2LogLevel.INFO, subject, message, null);
    }

    public void logInfoWithSubject(String subject, String message, String action) {
        logWithLevel(Nelo2LogLevel.INFO, subject, message, action);
    }

    public void logInfoWithThrowable(Throwable throwable, String subject, String message) {
        logWithLevelThrowable(Nelo2LogLevel.INFO, subject, message, null, throwable);
    }

    public void logInfoWithThrowableSubject(Throwable throwable, String subject, String message, String action) {
        logWithLevelThrowable(Nelo2LogLevel.INFO, subject, message, action, throwable);
    }

    /**
     * An INFO log of the event's category (subject), action and label (message).
     */
    public void sendEvent(String category, String action, String label) {
        // The label becomes the event message and the category becomes its subject.
        logWithLevel(Nelo2LogLevel.INFO, category, label, action);
    }

    public void logWarn(String subject, String message) {
        logWithLevel(Nelo2LogLevel.WARN, subject, message, null);
    }

    public void logWarnWithSubject(String subject, String message, String action) {
        logWithLevel(Nelo2LogLevel.WARN, subject, message, action);
    }

    public void logWarnWithThrowable(Throwable throwable, String subject, String message) {
        logWithLevelThrowable(Nelo2LogLevel.WARN, subject, message, null, throwable);
    }

    public void logWarnWithThrowableSubject(Throwable throwable, String subject, String message, String action) {
        logWithLevelThrowable(Nelo2LogLevel.WARN, subject, message, action, throwable);
    }

    public void logError(String subject, String message) {
        logWithLevel(Nelo2LogLevel.ERROR, subject, message, null);
    }

    public void logErrorWithSubject(String subject, String message, String action) {
        logWithLevel(Nelo2LogLevel.ERROR, subject, message, action);
    }

    public void logErrorWithThrowable(Throwable throwable, String subject, String message) {
        logWithLevelThrowable(Nelo2LogLevel.ERROR, subject, message, null, throwable);
    }

    public void logErrorWithThrowableSubject(Throwable throwable, String subject, String message, String action) {
        logWithLevelThrowable(Nelo2LogLevel.ERROR, subject, message, action, throwable);
    }

    public void logFatalMessage(String subject, String message) {
        logWithLevel(Nelo2LogLevel.FATAL, subject, message, null);
    }

    public void logFatalMessageWithSubject(String subject, String message, String action) {
        logWithLevel(Nelo2LogLevel.FATAL, subject, message, action);
    }

    public void logFatalWithThrowable(Throwable throwable, String subject, String message) {
        logWithLevelThrowable(Nelo2LogLevel.FATAL, subject, message, null, throwable);
    }

    public void logFatalWithThrowableSubject(Throwable throwable, String subject, String message, String action) {
        logWithLevelThrowable(Nelo2LogLevel.FATAL, subject, message, action, throwable);
    }

    /**
     * Unlike logFatalWithThrowable, which builds a normal log event, this builds a crash event
     * through sendCrashWithThrowable; with sendFlag FALSE the event is queued, not sent right
     * away.
     */
    public void logFatal(Throwable throwable, String subject, String message) {
        sendCrashWithThrowable(Nelo2LogLevel.FATAL, subject, message, null, null, throwable, Boolean.FALSE);
    }

    public void logFatalWithSubject(Throwable throwable, String subject, String message, String action) {
        sendFatalThrowable(throwable, subject, message, action, Boolean.FALSE);
    }

    /**
     * Returns at once; the result reaches the callback later, from the NdkDumpTask.
     */
    public void sendNdkDump(String projectName, String type, String fileName, File filePath, boolean deleteAfterSent, final NeloCondition callback) {
        startNdkDumpTask(projectName, type, fileName, filePath, deleteAfterSent, callback);
    }

    /**
     * The subject is passed on as the crash event's tag; NdkDumpTask uses the session id for it.
     */
    public Boolean sendFatalCrash(final NeloDumpInfo info, String subject, byte[] crashLog) {
        return sendCrashInternal(Nelo2LogLevel.FATAL, info, subject, crashLog);
    }

    public boolean clearLogcat() {
        return runLogcatClear();
    }

    /**
     * get() waits for the background task to finish, so the caller's thread blocks while the three
     * logcat commands run. Interruption or a task failure returns false.
     */
    public final Boolean runLogcatClear() {
        try {
            return (Boolean) new LogcatClearTask().execute().get();
        } catch (InterruptedException e) {
            return false;
        } catch (ExecutionException e) {
            return false;
        }
    }

    public void sendFatalBrokenInfo(BrokenInfo info, String subject, String message, String action, String type) {
        sendCrashWithBrokenInfo(Nelo2LogLevel.FATAL, subject, message, action, type, info);
    }

    /**
     * When sendFlag is true the event is sent straight through its transport instead of being
     * queued; see sendCrashWithThrowable.
     */
    public void sendFatalThrowable(Throwable throwable, String subject, String message, String action, Boolean sendFlag) {
        sendCrashWithThrowable(Nelo2LogLevel.FATAL, subject, message, action, null, throwable, sendFlag);
    }

    public void sendLogcatLogsDefault(String subject, String message) {
        sendLogcatLogsWithSubject(subject, message, null);
    }

    public void sendLogcatLogsWithSubject(String subject, String message, String type) {
        sendLogcatLogs(subject, message, type);
    }

    public final void logWithLevel(Nelo2LogLevel logLevel, String subject, String message, String action) {
        sendLog(logLevel, subject, message, action, null);
    }

    public final void logWithLevelThrowable(Nelo2LogLevel logLevel, String subject, String message, String action, Throwable throwable) {
        sendLog(logLevel, subject, message, action, throwable);
    }

    /**
     * Drops the log when the instance is disabled or the level is under the filter, and catches
     * every exception, including the one thrown before init, so callers never see an error.
     */
    public final void sendLog(Nelo2LogLevel logLevel, String subject, String message, String action, Throwable throwable) {
        try {
            checkInitialized();

            if (!isNelo2Enabled()) {
                Log.w(logTag, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }
            // A log passes when the filter's priority is less than or equal to the log's own, so a
            // filter equal to the log level always lets it through.
            if (getLogLevel().getPriority() <= logLevel.getPriority()) {
                // A null message is sent as "Nelo Log".
                NeloEvent event = transport.getNeloEvent(StringUtils.orDefault(message, "Nelo Log"), logLevel.name(), subject, action, System.currentTimeMillis(), throwable);
                event.setLogName(getInstanceName());
                // The queue is shared by every instance; the log name set above is what later
                // routes the event back to this instance's transport.
                NeloClient.getEventQueue().put(event);
            }
            else {
                Log.d(logTag, "[NELO2] Log did't send to Nelo2. because LogLevel filterd, LogLevelFilter : " + getLogLevel().name() + " / now LogLevel : " + logLevel.name());
            }
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[sendInteranl] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "[sendInteranl] : " + e.getMessage());
        }
    }

    /**
     * Not filtered by log level. Returns false when the instance is disabled or when building or
     * queuing the event throws; true means the event was queued, not that it was delivered.
     */
    public final Boolean sendCrashInternal(Nelo2LogLevel logLevel, NeloDumpInfo info, String tag, byte[] dump) {
        try {
            checkInitialized();

            if (!isNelo2Enabled()) {
                Log.w(logTag, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return false;
            }
            NeloEvent event = transport.buildNdkCrashEvent(logLevel, info.getDumpTag(), info.getDumpId(), info.getDumpName(), tag, dump);
            event.setLogName(getInstanceName());
            NeloClient.getEventQueue().put(event);
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
            return false;
        } catch (Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Not filtered by log level, and failures are only logged, never returned to the caller.
     */
    public final void sendCrashWithBrokenInfo(Nelo2LogLevel logLevel, String subject, String message, String action, String type, BrokenInfo brokenInfo) {
        try {
            checkInitialized();

            if (!isNelo2Enabled()) {
                Log.w(logTag, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }
            NeloEvent event = transport.buildCrashEvent(logLevel, action, subject, message, null, type, brokenInfo);
            event.setLogName(getInstanceName());
            NeloClient.getEventQueue().put(event);
        } catch (Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
        }
    }

    /**
     * Applies the same enabled check and level filter as sendLog, but builds a crash event and may
     * send it at once.
     */
    public final void sendCrashWithThrowable(Nelo2LogLevel logLevel, String subject, String message, String action, String substitution, Throwable throwable, Boolean sendFlag) {
        try {
            checkInitialized();

            if (!isNelo2Enabled()) {
                Log.w(logTag, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }
            if (getLogLevel().getPriority() <= logLevel.getPriority()) {
                NeloEvent event = transport.buildCrashEvent(logLevel, action, subject, message, null, substitution, throwable, sendFlag);
                event.setLogName(getInstanceName());

                // Unboxes sendFlag, so a null value throws and ends up in the catch below. When it
                // is true the event skips the queue and goes through the transport NeloClient
                // finds for the log name; no transport means the event is dropped.
                if (sendFlag) {
                    NeloTransport trans = NeloClient.getEventLoggerFor(event.getLogName());
                    if (trans != null) {
                        trans.sendEvent(event);
                    }
                } else {
                    NeloClient.getEventQueue().put(event);
                }
            }
            else {
                Log.d(logTag, "[NELO2] Log did't send to Nelo2. because LogLevel filterd, LogLevelFilter : " + getLogLevel().name() + " / now LogLevel : " + logLevel.name());
            }
        } catch (Nelo2Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "[sendCrashInteranl] : " + e.getMessage());
        }
    }

    /**
     * Does nothing before init, since the transport is still null. The three logcat buffers ride
     * along as custom messages on one INFO log.
     */
    public final void sendLogcatLogs(String subject, String message, String action) {
        if (transport != null) {
            // Saved before the try as well, so that the finally block restores a valid filter even
            // when getLogcatInfo throws before the second save.
            Nelo2LogLevel logLevelBackup = getLogLevel();
            try {
                transport.addCustomMessage("LogcatMain", transport.getLogcatInfo("main"));
                transport.addCustomMessage("LogcatRadio", transport.getLogcatInfo("radio"));
                transport.addCustomMessage("LogcatEvents", transport.getLogcatInfo("events"));
                logLevelBackup = getLogLevel();
                // The filter is changed only for this send; the finally block restores it and
                // removes the three logcat messages so they do not ride along on later events.
                setLogLevel(Nelo2LogLevel.DEBUG);
                sendLog(Nelo2LogLevel.INFO, subject, message, action, null);
            } catch (Nelo2Exception e) {
                Log.e(logTag, "sendLogCatInternal error occur : " + e.getMessage());
            } finally {
                setLogLevel(logLevelBackup);
                transport.removeCustomMessage("LogcatMain");
                transport.removeCustomMessage("LogcatRadio");
                transport.removeCustomMessage("LogcatEvents");
            }
        }
    }

    /**
     * The arguments are stored under different names: type becomes the dump id, projectName the
     * dump name, and dumpName the dump tag. sendCrashInternal later reads them back in tag, id,
     * name order.
     */
    public final void startNdkDumpTask(String projectName, String type, String dumpName, File filePath, boolean deleteAfterSent, final NeloCondition callback) {
        NeloDumpInfo info = new NeloDumpInfo();
        info.setDumpId(type);
        info.setDumpName(projectName);
        info.setDumpTag(dumpName);
        info.setDumpFile(filePath);
        info.setSent(deleteAfterSent);
        info.setFilter(callback);

        NdkDumpTask task = new NdkDumpTask();
        // execute returns right away; the read, upload and delete happen on the AsyncTask
        // executor.
        task.execute(info);
    }

    /**
     * Rejects empty keys and keys equal to any of NeloConstants.RESERVED_FIELDS, ignoring case,
     * before applying keyPattern to the whole key.
     */
    public final boolean isValidCustomKey(String key) {
        if (TextUtils.isEmpty(key)) {
            DebugLog.log(debug, logTag, "[NeloLog] checkCustomMessageKey key is Empty");
            return false;
        } else {
            for (String reserved : NeloConstants.RESERVED_FIELDS) {
                if (key.equalsIgnoreCase(reserved)) {
                    DebugLog.log(debug, logTag, "[NeloLog] checkCustomMessageKey key equal reservedKeyword : " + reserved);
                    return false;
                }
            }
        }
        return keyPattern.matcher(key).matches();
    }

    /**
     * Builds a multi-line debug string and reads the transport fields only when a transport
     * exists. The sessionMode value is printed under the label sendInitLog.
     */
    public String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append("NeloLogInstance{" + "\n");
        builder.append("projectName='" + projectName + "\n");
        builder.append(", projectVersion='" + projectVersion + "\n");
        builder.append(", sessionID='" + sessionId + "\n");
        builder.append(", instanceName='" + instanceName + "\n");
        builder.append(", sendSessionLog=" + sendSessionLog + "\n");
        builder.append(", isInitialized=" + initialized + "\n");
        builder.append(", nelo2Enable=" + nelo2Enable + "\n");
        builder.append(", debug=" + debug + "\n");
        builder.append(", enableLogcatMain=" + enableLogcatMain + "\n");
        builder.append(", enableLogcatRadio=" + enableLogcatRadio + "\n");
        builder.append(", enableLogcatEvents=" + enableLogcatEvents + "\n");
        builder.append(", sendInitLog=" + sessionMode + "\n");
        builder.append(", logLevelFilter=" + logLevelFilter + "\n");
        builder.append(", neloSendMode=" + neloSendMode + "\n");
        builder.append(", crashReportMode=" + crashReportMode + "\n");
        builder.append(", NELO_FILE_QUEUE_MAX_SIZE=" + queueMaxSize + "\n");
        if (transport != null) {
            builder.append(", logType=" + transport.getLogType() + "\n");
            builder.append(", logSource=" + transport.getProjectName() + "\n");
            builder.append(", userId=" + transport.getUserId() + "\n");
        }
        builder.append('}');
        return builder.toString();
    }

    /**
     * Throws an unchecked exception; every caller in this class catches it and logs it instead of
     * letting it escape.
     */
    public final void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
        }
    }

    /**
     * Sends one native dump file on a background thread and hands the result to the callback in
     * onPostExecute. The fields are written in doInBackground and read in onPostExecute, which
     * AsyncTask orders. The callback gets null when the task was not given exactly one info, and
     * false for an empty file, a dump that was not queued, a failed delete or a read error.
     */
    public class NdkDumpTask extends AsyncTask<NeloDumpInfo, Void, Boolean> {

        /**
         * Copied from the single NeloDumpInfo in doInBackground and read in onPostExecute, which
         * runs after it.
         */
        public File ndkDumpFile = null;
        public NeloCondition callback = null;
        public boolean deleteAfterSend = false;

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // onPostExecute runs on the main thread, so the callback gets null, false or true
            // there and not on the worker thread.
            if (callback != null) {
                callback.accept(aBoolean);
            }
            super.onPostExecute(aBoolean);
        }

        @Override
        public Boolean doInBackground(NeloDumpInfo... infos) {
            byte[] fileByte = null;
            try {
                if (infos != null && infos.length == 1) {
                    NeloDumpInfo info = infos[0];
                    ndkDumpFile = info.getDumpFile();
                    callback = infos[0].getFilter();
                    deleteAfterSend = infos[0].isSent();

                    // Trimming happens before the read, so the bytes sent start at the MDMP line;
                    // when no such line is found the file is sent whole.
                    checkAndTrimMdmp(ndkDumpFile);

                    fileByte = IoUtils.readBytes(ndkDumpFile);
                    if (fileByte.length > 0) {
                        // The session id is used as the crash tag. A false result means the
                        // instance was disabled or queuing failed.
                        if (!sendFatalCrash(info, getSessionId(), fileByte)) {
                            return false;
                        }
                        // Flushes so the queued dump goes out now, and deletes the file only after
                        // that, so a failed queue step keeps the file for another try.
                        flush();
                        if (deleteAfterSend) {
                            if (ndkDumpFile.delete()) {
                                Log.d(logTag, "[SendAndroidNDKDump] delete : [" + ndkDumpFile + "]  success");
                            } else {
                                Log.e(logTag, "[SendAndroidNDKDump] delete : [" + ndkDumpFile + "]  failed");
                                return false;
                            }
                        }
                    } else {
                        Log.w(logTag, "[SendAndroidNDKDump] > [" + ndkDumpFile + "] read size :  0");
                        return false;
                    }

                } else {
                    Log.e(logTag, "[SendAndroidNDKDump] SendAndroidNDKDump : parameter length is not 1");
                    return null;
                }
            } catch (Exception e) {
                Log.e(logTag, "[SendAndroidNDKDump] Exception occur > " + e.toString() + " / " + e.getMessage());
                return false;
            }
            return true;
        }

        /**
         * Reads the file as text lines numbered from 1 and trims everything before the first line
         * that begins with "MDMP", ignoring case. Returns true only when such a line was found.
         */
        public final boolean checkAndTrimMdmp(File file) {
            FileReader fileReader = null;
            BufferedReader buffReader = null;
            int mdmpIdx = 0;
            int idx = 0;
            String mdmpTag = "MDMP";
            String line;

            try {
                fileReader = new FileReader(file);
                buffReader = new BufferedReader(fileReader);

                while ((line = buffReader.readLine()) != null) {
                    idx++;
                    // A line must be longer than four characters, so a line holding just "MDMP"
                    // does not count as a match.
                    if (line.length() > 4) {
                        if (line.substring(0, 4).equalsIgnoreCase(mdmpTag)) {
                            mdmpIdx = idx;
                            System.out.println("Line number : " + idx);
                            break;
                        }
                    }
                }

            } catch (IOException e) {
                // A read error resets the match to 0, so the file is left untrimmed.
                mdmpIdx = 0;
                System.out.println(e);
            } finally {
                IoUtils.closeQuietly(buffReader);
                IoUtils.closeQuietly(fileReader);
            }

            if (mdmpIdx > 0) {
                Log.d(logTag, "[checkAndroidNdkDump] find MDMP Line number : " + mdmpIdx);
                removeLinesBefore(file, mdmpIdx);
                return true;
            }
            Log.d(logTag, "[checkAndroidNdkDump] can not find MDMP Line number : " + idx);
            return false;
        }

        public final void removeLinesBefore(File file, int lineNumber) {
            RandomAccessFile inout = null;
            try {
                inout = new RandomAccessFile(file, "rw");
                // lineNumber 1 means the marker is already on the first line, so there is nothing
                // to remove.
                if (lineNumber < 2) {
                    Log.d(logTag, "[removeNthLine] No data to delete");
                    return;
                }
                for (int n = 1; n < lineNumber; n++) {
                    inout.readLine();
                }

                // deletePos is where the kept data begins. For a 5000-byte file with deletePos
                // 100, the loop copies 4096 bytes to offset 0, then 804 bytes to 4096, and
                // setLength cuts the file to 4900.
                long deletePos = inout.getFilePointer();
                Log.d(logTag, "[removeNthLine] deletePos : " + deletePos);
                byte[] buf = new byte[4096];
                long writePos = 0;
                int n = 0;
                // shift the rest of the file to the front, then cut off the tail
                while (-1 != (n = inout.read(buf))) {
                    // Each pass reads from the current pointer, which is at deletePos, writes the
                    // block at writePos, moves both positions on by n and seeks back to deletePos
                    // for the next read.
                    inout.seek(writePos);
                    inout.write(buf, 0, n);
                    deletePos += n;
                    writePos += n;
                    inout.seek(deletePos);
                }
                inout.setLength(writePos);

            } catch (IOException ioe) {
                Log.e(logTag, "[removeNthLine] error occur : ", ioe);
            } finally {
                IoUtils.closeQuietly(inout);
            }

        }
    }

    /**
     * Clears the main, radio and events logcat buffers on a worker thread. runLogcatClear waits
     * for the result, and onPostExecute adds nothing to it.
     */
    public class LogcatClearTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... voids) {
            boolean bValue = true;

            try {
                // Each logcat process is waited for and then released, so true means the
                // commands ran, not that the buffers are empty.
                runAndRelease("logcat -b main -c");
                runAndRelease("logcat -b radio -c");
                runAndRelease("logcat -b events -c");

            } catch (Exception e) {
                Log.e(logTag, "[NeloLog] LogCatClearAsyncTask : logcat clear failed Exception> " + e.getMessage());
                // Any exception from starting or waiting on a command stops the remaining commands
                // and returns false.
                bValue = false;
            }
            return bValue;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }

        /**
         * The exit code is not read. The streams are closed and the process destroyed even when
         * waitFor is interrupted, so no child process is left holding them.
         */
        private void runAndRelease(String command) throws IOException, InterruptedException {
            Process process = Runtime.getRuntime().exec(command);
            try {
                process.waitFor();
            } finally {
                IoUtils.closeQuietly(process.getOutputStream());
                IoUtils.closeQuietly(process.getInputStream());
                IoUtils.closeQuietly(process.getErrorStream());
                process.destroy();
            }
        }
    }

    /**
     * Sends queued events on the calling thread. The event queue is shared by all instances, so
     * this flush also sends other instances' events, while the file queue belongs to this instance
     * only.
     */
    public final synchronized void flushInternal() {
        try {
            checkInitialized();

            // Polls until the queue is empty. An event whose log name has no transport is removed
            // without being sent.
            for (NeloEvent event = NeloClient.getEventQueue().poll(); event != null; event = NeloClient.getEventQueue().poll()) {
                NeloTransport trans = NeloClient.getEventLoggerFor(event.getLogName());
                if (trans != null) {
                    NeloSendMode previousSendMode = trans.getNeloSendMode();
                    // Forces mode ALL so the transport's own send mode does not hold this event
                    // back, then puts the transport's previous mode back.
                    trans.setNeloSendMode(NeloSendMode.ALL);
                    trans.sendEvent(event);
                    trans.setNeloSendMode(previousSendMode);
                }
            }

            // Stored logs from this instance's FileHandler are then sent the same way, again
            // routed by each event's log name.
            Iterator<NeloEvent> it = fileQueue.drainLogs().iterator();
            while (it.hasNext()) {
                NeloEvent event = it.next();
                NeloTransport trans = NeloClient.getEventLoggerFor(event.getLogName());
                if (trans != null) {
                    NeloSendMode previousSendMode = trans.getNeloSendMode();
                    trans.setNeloSendMode(NeloSendMode.ALL);
                    trans.sendEvent(event);
                    trans.setNeloSendMode(previousSendMode);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "[flushInternal] : " + e.getMessage());
        }
    }

    /**
     * Returns the decoded first line, or base when the file is missing or unreadable, since every
     * exception is swallowed.
     */
    public final String readFirstLine(File target, String base) {
        String result = base;
        FileReader fReader = null;
        BufferedReader bReader = null;
        try {
            fReader = new FileReader(target);
            bReader = new BufferedReader(fReader);
            result = HashUtils.decode(bReader.readLine());
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(bReader);
            IoUtils.closeQuietly(fReader);
        }
        return result;
    }

    /**
     * Overwrites the file with the encoded contents; createNewFile only makes sure the file
     * exists. Exceptions reach the caller after both writers are closed.
     */
    public final void writeFile(String contents, File f) throws Exception {
        FileWriter fOut = null;
        BufferedWriter bWrite = null;

        try {
            f.createNewFile();
            fOut = new FileWriter(f.getAbsoluteFile());
            bWrite = new BufferedWriter(fOut);
            bWrite.write(HashUtils.encode(contents));
        } finally {
            IoUtils.closeQuietly(bWrite);
            IoUtils.closeQuietly(fOut);
        }
    }
}
