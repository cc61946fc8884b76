/*
 * Builds crash and log events from configuration held in a NeloHandle and sends them to a report
 * server, or to a file queue when the network does not suit the send mode. The constructor
 * validates the version, fills the handle and creates the connector factory. Setters then change
 * the handle or the plain fields that are read when events are built. Crash builders run
 * checkConfig, then getNeloEvent for the common fields, then add crash data and, when enabled,
 * logcat dumps read by a blocking background task. Sending goes through sendNeloEvent, which holds
 * lock for the whole send and retries once on a Nelo2Exception.
 */
package app.logger;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.exception.Nelo2Exception;

import util.BoundedCache;
import app.util.DebugLog;
import util.NetworkUtils;
import util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NeloTransport {
    
    public static final String TAG = "[NELO2] Transport";
    
    /**
     * Shared configuration read by every event builder and by checkConfig; setHandle replaces it
     * wholesale, so later events take the new object's values.
     */
    public NeloHandle handle = new NeloHandle();
    /**
     * Created lazily by initConnectorFactory and never reset in this class, so once it exists,
     * later changes to the report server address do not reach it.
     */
    public NeloConnectorFactory connectorFactory = null;
    /**
     * Supplies the protocol version that is logged as the port; checkConfig rejects a null value.
     */
    public NeloProtocolFactory serverAddress;
    /**
     * Passed to the connector factory when the factory is created; setTimeout writes
     * handle.timeOut, not this field.
     */
    public int timeout = 10000;
    public boolean debug = false;
    public boolean enableLogcatMain = false;
    public boolean enableLogcatRadio = false;
    public boolean enableLogcatEvents = false;
    public boolean isRooted = false;
    /**
     * Read by sendNeloEvent to choose between a network send and a file save; setNeloSendMode
     * keeps it and handle.sendMode in step.
     */
    public NeloSendMode neloSendMode = NeloSendMode.ALL;
    public String carrier = "Unknown";
    public String countryCode = "Unknown";
    public String locale = "Unknown";
    public String deviceModel = "Unknown";
    public String instanceName = "NELO_Default";
    /**
     * Serializes sendNeloEvent; because it is reentrant, the single retry can call sendNeloEvent
     * again while the lock is still held.
     */
    public Lock lock = new ReentrantLock();
    
    // default Charset
    public String charsetName = "UTF-8";
    
    // caches the resolved host address
    public final BoundedCache<String, String> cache;
    
    /**
     * Version validation comes first, so an invalid version throws before any field is set or any
     * log is written. The debug flag is stored before the first DebugLog call so that call honours
     * the caller's choice.
     */
    public NeloTransport(Context context, String projectName, String projectVersion, String reportServerAddress,
            NeloProtocolFactory serverAddress, String userId, String neloInstallId, String Session, boolean debug)
            throws Nelo2Exception {
        
        validateVersion(projectVersion);
        
        this.debug = debug;
        DebugLog.log(debug, TAG, "[Transport] start create");
        handle.projectName = projectName;
        handle.projectVersion = projectVersion;
        handle.reportServer = reportServerAddress;
        handle.userId = userId;
        handle.sessionId = Session;
        handle.neloInstallId = neloInstallId;
        handle.context = context;
        
        cache = new BoundedCache<String, String>(1000L * 10L, 500L);
        
        this.serverAddress = serverAddress;
        // Uses the serverAddress field assigned just above; an empty report address falls back to
        // loopback inside initConnectorFactory.
        initConnectorFactory(handle.reportServer, serverAddress, debug);
        DebugLog.log(debug, TAG, "[Transport] initConnectorFactory finish");
    }
    
    /**
     * Removes one custom field; does nothing until addCustomMessage has created the map.
     */
    public void removeCustomMessage(final String index) {
        if (handle.customMessage != null) {
            handle.customMessage.remove(index);
        }
    }
    
    /**
     * Builds a crash event from the throwable inside brokenInfo and puts it on NeloClient's event
     * queue instead of sending it here. Returns true once queued; configuration errors from
     * checkConfig surface as Nelo2Exception before anything is built.
     */
    public boolean sendCrashReport(final Nelo2LogLevel logLevel, final String errorLocation, final String errorCode,
            final String message, final byte[] crashLog, final String session, final BrokenInfo brokenInfo)
            throws Nelo2Exception, IOException, ClassNotFoundException {
        
        // Runs before getNeloEvent so that an empty userId has already become - when UserId is
        // written.
        checkConfig();
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport start");
        // brokenInfo must not be null. Its throwable is the one for the event and the input
        // to the DmpData crash dump.
        NeloEvent logData = getNeloEvent(StringUtils.defaultIfEmpty(message, "Nelo Crash Log"), logLevel.name(),
                errorCode, errorLocation, System.currentTimeMillis(), brokenInfo.getThrowable());
        // The dump bytes are turned into text as UTF-8 before being stored under "DmpData".
        logData.putValidMessage("DmpData", new String(KrakenCipher.encrypt(getConfig(), brokenInfo.getThrowable()), "UTF-8"));
        // Overrides the log source that getNeloEvent took from getProjectName, marking the event
        // as a crash dump.
        logData.setLogSource("CrashDump");
        // A null session keeps the SessionID taken from the handle; an empty session is written as
        // -.
        if (session != null) {
            logData.putValidMessage("SessionID", StringUtils.defaultIfEmpty(session, "-"));
        }
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        
        // Each enabled buffer costs one blocking logcat run through getLogcatInfo, which yields -
        // on failure.
        if (enableLogcatMain) {
            logData.putValidMessage("LogcatMain", getLogcatInfo("main"));
        }
        
        if (enableLogcatRadio) {
            logData.putValidMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        
        if (enableLogcatEvents) {
            logData.putValidMessage("LogcatEvents", getLogcatInfo("events"));
        }
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport after set Logcat");
        
        NeloClient.getEventQueue().put(logData);
        return true;
    }
    
    /**
     * Same flow as the BrokenInfo overload, but it takes the throwable directly and also sets the
     * log name to the instance name.
     */
    public boolean sendCrashReport(final Nelo2LogLevel logLevel, final String errorLocation, final String errorCode,
            final String message, final byte[] crashLog, final String session, final Throwable throwable)
            throws Nelo2Exception, IOException, ClassNotFoundException {
        
        checkConfig();
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport start");
        NeloEvent logData = getNeloEvent(StringUtils.defaultIfEmpty(message, "Nelo Crash Log"), logLevel.name(),
                errorCode, errorLocation, System.currentTimeMillis(), throwable);
        logData.setLogName(getInstanceName());
        logData.putValidMessage("DmpData", new String(KrakenCipher.encrypt(getConfig(), throwable), "UTF-8"));
        logData.setLogSource("CrashDump");
        if (session != null) {
            logData.putValidMessage("SessionID", StringUtils.defaultIfEmpty(session, "-"));
        }
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        
        if (enableLogcatMain) {
            logData.putValidMessage("LogcatMain", getLogcatInfo("main"));
        }
        
        if (enableLogcatRadio) {
            logData.putValidMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        
        if (enableLogcatEvents) {
            logData.putValidMessage("LogcatEvents", getLogcatInfo("events"));
        }
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport after set Logcat");
        // Hands the event to NeloClient's event queue rather than calling sendNeloEvent.
        NeloClient.getEventQueue().put(logData);
        return true;
    }
    
    /**
     * NeloEvent 를 Nelo 서버로 전송하는 함수
     * 
     * @param logData
     * @param retry
     *            재전송여부
     */
    public void sendNeloEvent(NeloEvent logData, boolean retry) {
        // Declared outside the try so that the finally block can close whatever connector was
        // obtained, even when send throws.
        NeloConnector connector = null;
        // Taken before the try so the unlock in finally always pairs with a successful lock; the
        // retry call re-enters and releases its own hold.
        lock.lock();
        try {
            // A null event throws Nelo2Exception, which lands in the retry branch below, so with
            // retry true the second attempt fails the same way before the error is logged.
            if (logData == null) {
                Log.e(TAG, "[Transport] sendNeloEvent : logData is null");
                throw new Nelo2Exception("Log Information is null.");
            }
            // Second attempt to build the factory; initConnectorFactory returns early if another
            // thread built it in the meantime.
            if (connectorFactory == null) {
                Log.w(TAG, "[Transport] sendNeloEvent : connectorFactory is null");
                initConnectorFactory(handle.reportServer, serverAddress, debug);
            }
            
            if (connectorFactory == null) {
                Log.e(TAG, "[Transport] sendNeloEvent : connectorFactory create failed");
                throw new Nelo2Exception("connectorFactory is null");
            }
            
            // check log data (project name / project version)
            if (StringUtils.isBlank(logData.getProjectName()) || StringUtils.isBlank(logData.getProjectVersion())) {
                
                Log.e(TAG, "[Transport] sendNeloEvent : required field is missing" + " > " + "projectName : "
                        + logData.getProjectName() + " / projectVersion : " + logData.getProjectVersion() + "");
                // Events with a blank project name or version are refused here rather than sent.
                throw new Nelo2Exception("Project Information is null");
            }
            
            DebugLog.log(debug, TAG, "[Transport] check network and nelo send mode : " + getNeloSendMode());
            
            // The host address is looked up once and reused while the cache holds it; a null from
            // get triggers a fresh lookup and store.
            String host = cache.get("host");
            
            if (host == null) {
                host = NetworkUtils.getIpAddress(handle.context);
                cache.put("host", host);
            }
            
            logData.setHost(host);
            
            // Network availability is judged against the current send mode; a null connector skips
            // the send without an error.
            if (NetworkUtils.isNetworkAvailable(handle.context, getNeloSendMode())) {
                connector = connectorFactory.getConnector();
                if (connector != null) {
                    // The retry flag is passed on to the connector as well.
                    connector.send(logData, retry);
                    DebugLog.log(debug, TAG, "[Transport] sending log data  [server : " + handle.reportServer
                            + " / port : " + serverAddress.getProtocolVersion() + "] :  \n" + logData);
                }
            } else {
                // 네트워크 케이블이 꽂혀 있지 않은 등, 네트워크 상태가 원하는 세팅이 아닐 경우 파일 시스템에 저장한다.
                if (getNeloSendMode() != NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE) {
                    DebugLog.log(debug, TAG, "[Transport] getNeloSendMode() != NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE ");
                    // Offline events go to this instance's file queue with its configured size
                    // limit; in ONLY_WIFI_WITHOUT_FILE_SAVE mode they are neither sent nor saved.
                    FileHandler fileHandler = NeloClient.getInstanceFor(instanceName).getLogQueue();
                    fileHandler.setMaxFileSize(NeloClient.getMaxFileSizeFor(instanceName));
                    fileHandler.saveNeloEvent(logData);
                }
            }
            
        } catch (Nelo2Exception e) {
            // Only Nelo2Exception leads to a retry, and the recursive call passes false, so each
            // event gets at most two attempts. Any other exception is logged and the event is
            // dropped.
            if (retry) {
                DebugLog.log(debug, TAG, "[NELO2] sendNeloEvent Retry (" + System.currentTimeMillis()
                        + ") : Error Occur Retry to Send log..   \n" + e.getMessage());
                sendNeloEvent(logData, false);
            } else {
                Log.e(TAG, "[NELO2] sendNeloEvent (" + System.currentTimeMillis() + ") : Retry Error..   \n"
                        + e.getMessage());
            }
        } catch (Exception e) {
            Log.e(TAG, "[NELO2] (" + System.currentTimeMillis() + ") : error occurred.." + e.toString() + " / message : "
                    + e.getMessage());
        } finally {
            // Closing here covers both success and failure; the retry call closes its own
            // connector.
            if (connector != null) {
                connector.close();
            }
            lock.unlock();
        }
    }
    
    /**
     * Nelo2 init options (projectName / projectVersion / logSource / logType)
     */
    public boolean setLogSource(String logSource) throws Nelo2Exception {
        
        // Rejects null or empty input; a string of only spaces passes, since only its length is
        // checked.
        if ((logSource == null) || (logSource.length() == 0)) {
            throw new Nelo2Exception("Log Source  is invalid");
        }
        handle.logSource = logSource;
        return true;
    }
    
    /**
     * Same rule as setLogSource: only null or empty is refused.
     */
    public boolean setLogType(String logType) throws Nelo2Exception {
        
        if ((logType == null) || (logType.length() == 0)) {
            throw new Nelo2Exception("Log Type  is invalid");
        }
        handle.logType = logType;
        return true;
    }
    
    /**
     * Updates both copies of the mode; sendNeloEvent reads the field through getNeloSendMode.
     */
    public void setNeloSendMode(NeloSendMode sendMode) {
        handle.sendMode = sendMode;
        neloSendMode = sendMode;
    }
    
    /**
     * Only updates the handle; a connector factory that already exists keeps the address it was
     * created with.
     */
    public boolean setReportServerAddress(String reportServer) throws Nelo2Exception {
        
        if ((reportServer == null) || (reportServer.length() == 0)) {
            throw new Nelo2Exception("Report server address is invalid");
        }
        handle.reportServer = reportServer;
        return true;
    }
    
    /**
     * Zero is accepted and only negative values are rejected. The value goes to handle.timeOut,
     * which checkConfig checks again.
     */
    public boolean setTimeout(int timeout) throws Nelo2Exception {
        if (timeout < 0) {
            Log.e(TAG, "[Transport] setTimeout : Timeout is invalid" + " > " + timeout);
            throw new Nelo2Exception("Timeout is invalid");
        }
        handle.timeOut = timeout;
        return true;
    }
    
    /**
     * Refuses empty ids, whereas checkConfig replaces an empty id with -.
     */
    public boolean setUserId(String userId) throws Nelo2Exception {
        
        if ((userId == null) || (userId.length() == 0)) {
            Log.e(TAG, "[Transport] setUserID : User id is invalid" + " > " + userId);
            throw new Nelo2Exception("User id is invalid");
        }
        handle.userId = userId;
        return true;
    }
    
    /**
     * Null or empty throws. Otherwise the first character must pass StringUtils.isAlphanumeric,
     * and each later one must be a dot or pass that check. Dots may repeat or trail, so a version
     * such as 1..0. is accepted.
     */
    public final void validateVersion(String version) throws Nelo2Exception {
        
        if (TextUtils.isEmpty(version)) {
            throw new Nelo2Exception("Version string is invalid.");
        }
        if (!StringUtils.isAlphanumeric(version.charAt(0))) {
            throw new Nelo2Exception("Version string is invalid.");
        }
        for (int i = 1, l = version.length(); i < l; i++) {
            
            char c = version.charAt(i);
            if ((c == '.') || (StringUtils.isAlphanumeric(c))) {
                continue;
            }
            else {
                throw new Nelo2Exception("Version string is invalid.");
            }
        }
    }
    
    /**
     * Builds a multi-line debug string; port shows the protocol version from serverAddress, and
     * the handle's own string form is embedded.
     */
    public String describe() {
        
        return "Transport{" + "handle=" + handle + "\n" + ", port=" + serverAddress.getProtocolVersion() + "\n"
                + ", timeout=" + timeout + "\n" + ", debug=" + debug + "\n" + ", enableLogcatMain=" + enableLogcatMain
                + "\n" + ", enableLogcatRadio=" + enableLogcatRadio + "\n" + ", enableLogcatEvents="
                + enableLogcatEvents + "\n" + ", isRooted=" + isRooted + "\n" + ", neloSendMode=" + neloSendMode + "\n"
                + ", carrier='" + carrier + '\'' + "\n" + ", countryCode='" + countryCode + '\'' + "\n" + ", locale='"
                + locale + '\'' + "\n" + ", instancename='" + instanceName + '\'' + "\n" + ", charsetName='"
                + charsetName + '\'' + "\n" + '}';
    }
    
    /**
     * Empties the map in place and keeps it, so later additions reuse the same map.
     */
    public void clearCustomMessages() {
        if (handle.customMessage != null) {
            handle.customMessage.clear();
        }
    }
    
    /**
     * Builds an event for a native crash and returns it without queuing or sending it. No
     * throwable is passed to getNeloEvent, so there are no Exception or Cause fields, no DmpData
     * and no logcat. Platform is put again with an AndroidNDK prefix.
     */
    public NeloEvent buildNdkCrashEvent(Nelo2LogLevel logLevel, String errorLocation, String errorCode,
            String message, String session, byte[] neloFactor) throws Nelo2Exception,
            UnsupportedEncodingException {
        
        checkConfig();
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport start");
        NeloEvent logData = getNeloEvent(StringUtils.defaultIfEmpty(message, "Nelo Crash Log"), logLevel.name(),
                errorCode, errorLocation, System.currentTimeMillis(), null);
        logData.setLogName(getInstanceName());
        logData.putValidMessage("Platform", "AndroidNDK " + android.os.Build.VERSION.RELEASE);
        // raw native crash body
        logData.setRawBody(neloFactor);
        logData.setLogSource("CrashDump");
        if (session != null) {
            logData.putValidMessage("SessionID", StringUtils.defaultIfEmpty(session, "-"));
        }
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        return logData;
    }
    
    /**
     * Prefers the cause's toString, which includes its class name; without a cause it returns the
     * throwable's own message, which may be null. th must not be null.
     */
    public final String getCauseMessage(Throwable th) {
        if (th.getCause() != null) {
            return th.getCause().toString();
        } else {
            return th.getMessage();
        }
    }
    
    /**
     * Same content as the BrokenInfo sendCrashReport, but the event is returned to the caller
     * instead of being queued.
     */
    public NeloEvent buildCrashEvent(final Nelo2LogLevel logLevel, final String errorLocation, final String errorCode,
            final String message, final byte[] crashLog, final String session, final BrokenInfo brokenInfo)
            throws Nelo2Exception, IOException, ClassNotFoundException {
        
        checkConfig();
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport start");
        NeloEvent logData = getNeloEvent(StringUtils.defaultIfEmpty(message, "Nelo Crash Log"), logLevel.name(),
                errorCode, errorLocation, System.currentTimeMillis(), brokenInfo.getThrowable());
        logData.putValidMessage("DmpData", new String(KrakenCipher.encrypt(getConfig(), brokenInfo.getThrowable()), "UTF-8"));
        logData.setLogSource("CrashDump");
        if (session != null) {
            logData.putValidMessage("SessionID", StringUtils.defaultIfEmpty(session, "-"));
        }
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        
        if (enableLogcatMain) {
            logData.putValidMessage("LogcatMain", getLogcatInfo("main"));
        }
        
        if (enableLogcatRadio) {
            logData.putValidMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        
        if (enableLogcatEvents) {
            logData.putValidMessage("LogcatEvents", getLogcatInfo("events"));
        }
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport after set Logcat");
        return logData;
    }
    
    /**
     * Throwable variant that returns the event. Passing skipLogcat as true suppresses all three
     * logcat dumps even when they are enabled, which avoids the blocking logcat runs.
     */
    public NeloEvent buildCrashEvent(final Nelo2LogLevel logLevel, final String errorLocation, final String errorCode,
            final String message, final byte[] crashLog, final String session, final Throwable throwable,
            Boolean skipLogcat) throws Nelo2Exception, IOException, ClassNotFoundException {
        
        checkConfig();
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport start");
        NeloEvent logData = getNeloEvent(StringUtils.defaultIfEmpty(message, "Nelo Crash Log"), logLevel.name(),
                errorCode, errorLocation, System.currentTimeMillis(), throwable);
        logData.setLogName(getInstanceName());
        logData.putValidMessage("DmpData", new String(KrakenCipher.encrypt(getConfig(), throwable), "UTF-8"));
        logData.setLogSource("CrashDump");
        if (session != null) {
            logData.putValidMessage("SessionID", StringUtils.defaultIfEmpty(session, "-"));
        }
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        
        if (enableLogcatMain && !skipLogcat) {
            logData.putValidMessage("LogcatMain", getLogcatInfo("main"));
        }
        
        if (enableLogcatRadio && !skipLogcat) {
            logData.putValidMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        
        if (enableLogcatEvents && !skipLogcat) {
            logData.putValidMessage("LogcatEvents", getLogcatInfo("events"));
        }
        
        DebugLog.log(debug, TAG, "[Transport] sendCrashReport after set Logcat");
        return logData;
    }
    
    /**
     * Fills the fields common to every event from the handle and the plain fields; the logName
     * argument becomes the body text, not the log name. Throws if the handle or its context is
     * null, because the network lookups need the context.
     */
    public NeloEvent getNeloEvent(String logName, String logLevel, String errorCode, String errorLocation,
            long logTime, Throwable th) throws Nelo2Exception {
        
        if (handle == null || handle.context == null) {
            Log.e(TAG, "[Transport] getThriftNeloEvent : Nelo Handle / Context is null");
            throw new Nelo2Exception("[Init Error]", " Nelo Handle / Context is null");
        }
        
        NeloEvent logData = new NeloEvent();
        // project name / version, log type / source, body and send time
        logData.setProjectName(handle.projectName);
        logData.setProjectVersion(handle.projectVersion);
        logData.setLogType(getLogType());
        // The log source comes from handle.logSource through getProjectName, with a default when
        // it is empty.
        logData.setLogSource(getProjectName());
        logData.setBody(logName);
        logData.setSendTime(logTime);
        logData.putValidMessage("logLevel", logLevel);
        logData.putValidMessage("errorCode", errorCode);
        
        logData.putValidMessage("UserId", getUserId());
        
        logData.putValidMessage("Location", errorLocation);
        logData.putValidMessage("SessionID", handle.sessionId);
        logData.putValidMessage("NeloInstallID", handle.neloInstallId);
        logData.putValidMessage("Platform", "Android " + Build.VERSION.RELEASE);
        logData.putValidMessage("DeviceModel", android.os.Build.MODEL);
        logData.putValidMessage("NeloSDK", "nelo-android-sdk-0.11.3");
        logData.putValidMessage("NetworkType", NetworkUtils.getNetworkType(handle.context));
        logData.putValidMessage("Rooted", isRooted() ? "Rooted" : "Not Rooted");
        logData.putValidMessage("Carrier", getCarrier());
        logData.putValidMessage("CountryCode", getCountryCode());
        logData.putValidMessage("Locale", getLocale());
        
        // With a throwable, its full stack trace and cause are added. When no location was given,
        // the top stack frame is put as Location in place of the null written above.
        if (th != null) {
            logData.putValidMessage("Exception", getStackTraceString(th));
            logData.putValidMessage("Cause", getCauseMessage(th));
            if (errorLocation == null && th.getStackTrace() != null && th.getStackTrace().length > 0) {
                logData.putValidMessage("Location", th.getStackTrace()[0].toString());
            }
        }
        
        // append custom messages
        if (handle.customMessage != null) {
            
            // HashMap iteration order is unspecified, so custom fields arrive in no fixed order;
            // they go through putCustomMessage rather than putValidMessage.
            for (String key : handle.customMessage.keySet()) {
                logData.putCustomMessage(key, handle.customMessage.get(key));
            }
        }
        
        return logData;
    }
    
    /**
     * Captures the text that printStackTrace would write, including the cause chain, as a string.
     */
    public String getStackTraceString(Throwable th) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        th.printStackTrace(pw);
        return sw.toString();
    }
    
    /**
     * Checks in this order: report address, serverAddress, project name, timeout; the first
     * failing check throws. An empty userId is not an error but is replaced by - in the handle,
     * and that change lasts.
     */
    public final void checkConfig() throws Nelo2Exception {
        
        if (TextUtils.isEmpty(handle.reportServer)) {
            throw new Nelo2Exception("Report Server address is invalid");
        }
        
        if (serverAddress == null) {
            throw new Nelo2Exception("Report Server port is invalid");
        }
        
        if (TextUtils.isEmpty(handle.projectName)) {
            throw new Nelo2Exception("Application id is invalid");
        }
        if (handle.timeOut < 0) {
            throw new Nelo2Exception("Timeout is negative");
        }
        if (TextUtils.isEmpty(handle.userId)) {
            handle.userId = "-";
        }
    }
    
    public final void initConnectorFactory(String reportServerAddress, NeloProtocolFactory serverAddress, boolean debug) {
        
        // Synchronizes on this so that concurrent first sends cannot create two factories; this
        // monitor is separate from the lock field used by sendNeloEvent.
        synchronized (this) {
            
            if (connectorFactory != null) {
                DebugLog.log(debug, TAG, "[Transport] initConnectorFactory : connectorFactory is not null");
                return;
            }
            
            if ((reportServerAddress == null) || (reportServerAddress.length() == 0)) {
                // An empty address is replaced by loopback so that the factory can still be built.
                reportServerAddress = "127.0.0.1";
            }
            
            // The parameter serverAddress shadows the field; the factory gets the timeout field
            // and a fixed UTF-8 charset.
            connectorFactory = new NeloConnectorFactory(reportServerAddress, serverAddress, Charset.forName("UTF-8"),
                    timeout, "thrift");
            connectorFactory.setDebug(debug);
            
            DebugLog.log(debug, TAG, "[Transport] initConnectorFactory : created");
        }
    }
    
    /**
     * 사용자 정의 전송 메시지 추가
     * 
     * @param desc
     *            추가할 키
     * @param body
     *            추가할 값
     * @return 추가할 값의 여부를 리턴한다.
     */
    public boolean addCustomMessage(String desc, String body) throws Nelo2Exception {
        
        // A null or empty key throws; a null body is stored as given, and an existing key is
        // overwritten.
        if (TextUtils.isEmpty(desc)) {
            throw new Nelo2Exception("CustomMessage Key is invalid");
        }
        
        // The map is created on first use, which is why every reader checks it for null.
        if (handle.customMessage == null) {
            handle.customMessage = new HashMap<String, String>();
        }
        handle.customMessage.put(desc, body);
        
        return true;
    }
    
    /**
     * Sends with retry enabled, so a Nelo2Exception gets one more attempt.
     */
    public void sendEvent(NeloEvent data) {
        sendNeloEvent(data, true);
    }
    
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
    
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    
    public void setEnableLogcatEvents(boolean enableLogcatEvents) {
        this.enableLogcatEvents = enableLogcatEvents;
    }
    
    public void setEnableLogcatMain(boolean enableLogcatMain) {
        this.enableLogcatMain = enableLogcatMain;
    }
    
    public void setEnableLogcatRadio(boolean enableLogcatRadio) {
        this.enableLogcatRadio = enableLogcatRadio;
    }
    
    /**
     * Replaces the shared configuration; the connector factory is not rebuilt.
     */
    public void setHandle(NeloHandle handle) {
        this.handle = handle;
    }
    
    public void setInstanceName(String name) {
        instanceName = name;
    }
    
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
    
    public void setLocale(String locale) {
        this.locale = locale;
    }
    
    public void setRooted(boolean rooted) {
        isRooted = rooted;
    }
    
    public String getCarrier() {
        return carrier;
    }
    
    public String getCountryCode() {
        return countryCode;
    }
    
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
    
    /**
     * Returns the live map, or null before any custom message has been added; changes made through
     * it affect later events.
     */
    public HashMap<String, String> getCustomMessages() {
        return handle.customMessage;
    }
    
    public NeloHandle getHandle() {
        return handle;
    }
    
    public String getInstanceName() {
        return instanceName;
    }
    
    public String getLocale() {
        return locale;
    }
    
    public NeloHandle getConfig() {
        return handle;
    }
    
    public NeloSendMode getNeloSendMode() {
        return neloSendMode;
    }
    
    /**
     * Returns the log source, not the project name; an empty source falls back to nelo2-android.
     */
    public String getProjectName() {
        if (TextUtils.isEmpty(handle.logSource)) {
            return "nelo2-android";
        }
        return handle.logSource;
    }
    
    /**
     * An empty log type falls back to nelo2-log.
     */
    public String getLogType() {
        if (TextUtils.isEmpty(handle.logType)) {
            return "nelo2-log";
        }
        return handle.logType;
    }
    
    public String getReportServerAddress() {
        return handle.reportServer;
    }
    
    /**
     * Reads handle.timeOut, not the timeout field that was given to the connector factory.
     */
    public int getTimeout() {
        return handle.timeOut;
    }
    
    public String getUserId() {
        return handle.userId;
    }
    
    public boolean isRooted() {
        return isRooted;
    }
    
    /**
     * Blocks the caller until the background task finishes, so every enabled buffer adds its
     * logcat run to crash handling time. Interruption or task failure yields -.
     */
    public String getLogcatInfo(String buffer) {
        try {
            LogcatTask task = new LogcatTask();
            // get waits with no time limit; a null or empty result also becomes -.
            String result = task.execute(buffer).get();
            return StringUtils.defaultIfEmpty(result, "-");
            
        } catch (InterruptedException e) {
            Log.w(TAG, "[getLogcatInfo] InterruptedException occur : " + e);
        } catch (ExecutionException e) {
            Log.w(TAG, "[getLogcatInfo] ExecutionException occur : " + e);
        }
        return "-";
    }
    
    /**
     * Reads one logcat buffer on the AsyncTask worker and returns its text. It returns - when the
     * output is empty or reading fails, and null when it is not given exactly one buffer name.
     */
    public class LogcatTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            try {
                if (params == null || params.length != 1) {
                    Log.e(TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : parameter length is not 1 ");
                    return null;
                }
                String bufferName = params[0];
                StringBuffer builder = new StringBuffer();
                String line;
                // -d dumps the buffer and exits so the read loop ends, -v threadtime adds thread
                // and time columns, and *:D keeps debug level and above.
                Process process = Runtime.getRuntime().exec("logcat -b " + bufferName + " -d -v threadtime *:D");
                
                BufferedReader bufferedReader = null;
                try {
                    // Decodes the logcat output with the platform default charset.
                    bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line).append("\n");
                    }
                } finally {
                    // Nested finally so that the process is destroyed even if closing the reader
                    // throws.
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } finally {
                        process.destroy();
                    }
                }
                
                // Empty output is reported as - instead of an empty string.
                if (builder.length() > 0) {
                    return builder.toString();
                } else {
                    Log.w(TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : [" + bufferName + "] read size :  "
                            + builder.length());
                    return "-";
                }
            } catch (IOException e) {
                Log.e(TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> "
                        + e.toString() + " / " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> "
                        + e.toString() + " / " + e.getMessage());
            }
            return "-";
        }
        
        /**
         * Adds nothing to the base behaviour; the result reaches getLogcatInfo through get.
         */
        @Override
        public void onPostExecute(final String logcat) {
            super.onPostExecute(logcat);
        }
    }
    
}
